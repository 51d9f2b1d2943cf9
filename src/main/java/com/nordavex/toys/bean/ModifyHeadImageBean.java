package com.nordavex.toys.bean;

/**
 * 上传图片的返回：data.image 为图片的相对路径。
 */
public class ModifyHeadImageBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public class DataEntity {

        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
