/*
 * Single callback that hands over a list of strings.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import java.util.List;

public interface EditJobPresenter {


   void  EditJobData(List<String> data);


}
