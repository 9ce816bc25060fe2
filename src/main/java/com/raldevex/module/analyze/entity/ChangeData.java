package com.raldevex.module.analyze.entity;

/**
 * EventBus 消息：切换对比曲线，528 中国标准，529 WHO 标准
 */
public class ChangeData {
    private int type;

    public ChangeData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
