/*
 * Wraps a reply whose result is a plain list of accounts; the list stays null when the reply omits
 * it.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.PayTypeBean;

import java.util.List;

/**
 * The user's bound withdrawal accounts.
 */
public class PayList extends ReturnData {

    private List<PayTypeBean> result;

    public List<PayTypeBean> getResult() {
        return result;
    }
}
