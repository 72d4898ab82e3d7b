package com.lanvovia.viewmodel;

/**
 * The subscriber the view models create. It keeps the envelope handling of BaseSubscrlber and
 * gives every hook an empty body, so an anonymous subclass overrides only the hooks it needs,
 * usually just requestNext.
 */
public abstract class RXSubscriber<T, M> extends BaseSubscrlber<T, M> {

    public RXSubscriber(BasePresenter presenter) {
        super(presenter);
    }

    @Override
    public void requestNext(M t) {

    }

    @Override
    public void requestNextCode(Object code) {

    }

    @Override
    public void requestMsg(String msg) {

    }

    @Override
    public void requestSubjoinNext(String msg, String code, M t) {

    }
}
