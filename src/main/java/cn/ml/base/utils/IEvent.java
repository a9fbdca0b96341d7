package cn.ml.base.utils;

/**
 * 通用回调
 *
 * @param <T> 回调数据的类型
 */
public interface IEvent<T> {
    void onEvent(Object source, T data);
}
