/*
 * The returned image path is relative, so callers must prefix a server base before loading it.
 */
package com.nordavex.toys.bean;

/**
 * 上传图片的返回：data.image（图片的相对路径）。
 */
public class ModifyHeadImageBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
