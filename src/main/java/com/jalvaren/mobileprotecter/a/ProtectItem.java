package com.jalvaren.mobileprotecter.a;

/**
 * 保护类型的实体类
 */
public class ProtectItem {

    /**
     * item title
     */
    public String title;
    /**
     * 是否被选中
     */
    public boolean checked;

    /**
     * 选项是否可用
     */
    public boolean enabled = true;
    public String value;


    /**
     * value is the key saved to preferences when this item is picked.
     */
    public ProtectItem(String title,String value) {
        this.title = title;
        this.value = value;
    }
}
