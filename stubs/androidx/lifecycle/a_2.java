package androidx.lifecycle;

import android.app.Application;

/**
 * Stands in for androidx.lifecycle.AndroidViewModel under the minified name a_2. It extends the real
 * class; b() is getApplication().
 */
public abstract class a_2 extends AndroidViewModel {

    public a_2(Application application) {
        super(application);
    }

    /** getApplication */
    public <T extends Application> T b() {
        return getApplication();
    }
}
