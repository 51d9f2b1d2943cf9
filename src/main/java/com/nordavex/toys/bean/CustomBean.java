package com.nordavex.toys.bean;

/**
 * 分类（兴趣、发布的分类）：与分类标签相同，id 和名称。接口返回它的数组。
 */
public class CustomBean extends TitnameBean {
}
