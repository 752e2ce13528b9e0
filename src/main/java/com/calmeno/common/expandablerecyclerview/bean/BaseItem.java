package com.calmeno.common.expandablerecyclerview.bean;

/**
 * Abstract class for one style of element in RecyclerView,
 * extends this class to define your own style of element.
 */
public abstract class BaseItem {

    /**
     * this method need to be implemented, the style of this element is decided by the return value of this method
     *
     * @return return whether this items is parent
     */
    public abstract boolean isParent();

}
