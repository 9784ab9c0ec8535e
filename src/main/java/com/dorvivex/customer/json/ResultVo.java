package com.dorvivex.customer.json;

import java.util.Map;

/**
 * Reply whose result is read as a plain map (the version check: version, updateType,
 * descriptionList). Gson reads numbers in the map as Double.
 */
public class ResultVo extends ReturnData {

    private Map<String, Object> result;

    public Map<String, Object> getResult() {
        return result;
    }
}
