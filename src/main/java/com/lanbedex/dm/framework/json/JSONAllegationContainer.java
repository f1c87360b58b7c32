/*
 * Holds the allegations of a record split into current and prior lists. Either list may be null if
 * absent.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;

public class JSONAllegationContainer {
    private List<JSONAllegation> current;
    private List<JSONAllegation> prior;

    public List<JSONAllegation> getCurrent() {
        return current;
    }

    public void setCurrent(List<JSONAllegation> current) {
        this.current = current;
    }

    public List<JSONAllegation> getPrior() {
        return prior;
    }

    public void setPrior(List<JSONAllegation> prior) {
        this.prior = prior;
    }

}
