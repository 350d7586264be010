/*
 * Common base for every API response: holds the server's status block, whether the data came from
 * network or cache, and which UpdateAction produced it. T is the type obtainUIModel hands to
 * subscribers.
 */
package cn.galrilix.youxila.response;

import cn.galrilix.youxila.request.UpdateAction;

public abstract class BaseResponse<T> {

    private ResSystem system;
    /**
     * Starts as NETWORK; the cache readers switch it to CACHE after parsing.
     */
    private DATA_TYPE type = DATA_TYPE.NETWORK;
    private UpdateAction action = UpdateAction.REQUEST_NEWER;

    public void setSystem(ResSystem system) {
        this.system = system;
    }

    public ResSystem getSystem() {
        return system;
    }

    public final void setType(DATA_TYPE type) {
        this.type = type;
    }

    public final DATA_TYPE getType() {
        return this.type;
    }

    public UpdateAction getAction() {
        return action;
    }

    public void setAction(UpdateAction action) {
        this.action = action;
    }

    // 是否是从网络中获取的数据
    public final boolean isNetWorkData() {
        return type == DATA_TYPE.NETWORK;
    }

    // 数据是否成功
    public final boolean isSucc() {
        return system != null && system.isSucc();
    }

    public enum DATA_TYPE {
        NETWORK, CACHE
    }

    public static class ResSystem {
        public final static int SUCC_CODE = 0;

        /**
         * Defaults to -1, so a status block that lacks a code fails isSucc.
         */
        private int code = -1;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isSucc() {
            return code == SUCC_CODE;
        }
    }

    /**
     * The request code posts what this returns, and a null return is reported as a failure.
     */
    public abstract T obtainUIModel();
}
