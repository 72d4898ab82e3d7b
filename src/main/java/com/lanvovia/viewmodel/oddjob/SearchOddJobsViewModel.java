package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.HirerOddPresenter;

/**
 * 搜索我发布的零工
 * The same list as OddHirerViewModel, over every status, filtered by the search text.
 */
public class SearchOddJobsViewModel extends OddHirerViewModel {

    public SearchOddJobsViewModel(Context context, BasePresenter basePresenter, HirerOddPresenter presenter) {
        super(context, basePresenter, presenter);
    }

    /**
     * @param pageNumber 页码
     * @param title      搜索内容，为空时不传
     */
    public void getOddHirerList(int pageNumber, String title) {
        getOddHirerList(null, pageNumber, title);
    }
}
