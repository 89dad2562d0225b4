package rh;

import dagger.MembersInjector;

/**
 * Stands in for dagger.MembersInjector under the minified name rh.a_2 (package rh = dagger). It is
 * that interface, untyped as the decompiled injectors use it (injectMembers(Object)).
 */
public interface a_2 extends MembersInjector<Object> {
}
