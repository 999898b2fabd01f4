package com.zalratec.vmnovel.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java so that callers can use both getResult() and the result property.
 */
public class ClassifyResp extends BaseBean implements Serializable {
    private List<BlockBean> result;

    public List<BlockBean> getResult() {
        return result;
    }

    public void setResult(List<BlockBean> result) {
        this.result = result;
    }
}
