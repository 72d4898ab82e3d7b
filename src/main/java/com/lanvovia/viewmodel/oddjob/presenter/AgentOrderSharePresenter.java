/*
 * One callback that hands the implementer a String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface AgentOrderSharePresenter {
    void agentOrderShare(String result);
}
