/*
 * A single callback that receives the feedId of the card to open.
 */
package com.syvero.toon.business.myfocusandshare.contract;

/**
 * 点评论人、点赞人的头像时打开其名片
 */
public interface IOpenFrame {

    void openFrame(String feedId);
}
