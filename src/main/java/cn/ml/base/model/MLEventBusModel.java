package cn.ml.base.model;

/**
 * EventBus 事件: type 区分事件, obj 为携带的数据(按 type 约定顺序)
 */
public class MLEventBusModel {
    public int type;
    public Object[] obj;

    public MLEventBusModel(int type, Object... obj) {
        this.type = type;
        this.obj = obj;
    }
}
