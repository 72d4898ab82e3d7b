/*
 * Single callback that hands over a list of strings.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import java.util.List;

public interface ReleaseJobPresenter {


   void  ReleaseJobData(List<String> data);


}
