/*
 * Serializable list of ListBean entries, each with highlight and hint_text strings; HomeInteractor
 * uses it as the payload of its hint, employee and service search calls.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;
import java.util.List;

public class JobSearchBean implements Serializable {
    /**
     * All three search calls share this list type, so changing its entries changes the results of
     * every one of them.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String highlight;
        private String hint_text;

        public String getHighlight() {
            return highlight;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        public String getHint_text() {
            return hint_text;
        }

        public void setHint_text(String hint_text) {
            this.hint_text = hint_text;
        }
    }
}
