package com.nordavex.toys.CySdk;

/**
 * 畅言评论的列表适配器（界面里只声明了这个字段，还没有用到）
 */
public class CommentAdapter {
}
