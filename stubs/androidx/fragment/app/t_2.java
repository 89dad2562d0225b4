package androidx.fragment.app;

/**
 * Stands in for androidx.fragment.app.FragmentActivity under the minified name t_2: a parameter
 * type only (LoginAdapter hands it on to Navigator.openLogin). It extends the real class.
 */
public abstract class t_2 extends FragmentActivity {
}
