/*
 * Single callback delivering a String result to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface CommentPresenter {

    void CommentResult(String commentResult);
}
