package com.dorvivex.customer.json;

import java.util.List;

/**
 * Waybill tracking. The carrier's own reply is wrapped in the result, so the trace list sits two
 * result levels down: result.result.list.
 */
public class LogisticsList extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private WaybillBean result;

        public WaybillBean getResult() {
            return result;
        }
    }

    public static class WaybillBean {

        private List<LogisticsInfo> list;

        public List<LogisticsInfo> getList() {
            return list;
        }
    }

    /**
     * One tracking step: what happened and when (as text).
     */
    public static class LogisticsInfo {

        private String remark;
        private String datetime;

        public String getRemark() {
            return remark;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
