/*
 * Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport); see org.litepal.LitePal.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Inserts this model, or updates its row once it has an id. */
    public boolean save() {
        return LitePal.save(this);
    }
}
