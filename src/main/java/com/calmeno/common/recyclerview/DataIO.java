package com.calmeno.common.recyclerview;

import java.util.List;

/**
 * This interface define the public method of operating data.
 *
 */
public interface DataIO<T> {
    //设置数据
    void replaceAll(List<T> t);

    //得到所有数据
    List<T> getAll();

    // 添加数据
    void add(T t);

    // 添加数据至指定位置
    void addAt(int position, T t);

    // 添加数据列表
    void addAll(List<T> datas);

    // 添加数据列表至指定位置
    void addAllAt(int position, List<T> datas);

    // 移除数据
    void remove(T t);

    // 移除指定位置数据
    void removeAt(int position);

    // 移除数据列表
    void removeAll(List<T> datas);

    // 替换数据
    void replace(T oldData, T newData);

    // 替换指定位置数据
    void replaceAt(int position, T data);

    // 是否包含某对象
    boolean contains(T t);

    // 获得大小
    int getSize();

    // 得到指定位置元素
    T get(int position);

    // 清空
    void clear();
}
