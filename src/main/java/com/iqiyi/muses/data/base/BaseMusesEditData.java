package com.iqiyi.muses.data.base;

/**
 * 编辑数据的模型基类
 */
public abstract class BaseMusesEditData {

    /**
     * 更新修改时间
     */
    public abstract void updateModifyTime();

    /**
     * 数据类型
     */
    public abstract int getEditDataType();

    /**
     * 序列化为json数据
     */
    public abstract String serializeToJson();

    /**
     * 从json反序列化
     */
    public abstract void deserializeFromJson(String json);

    /**
     * 复制实例
     */
    public abstract BaseMusesEditData replica();
}
