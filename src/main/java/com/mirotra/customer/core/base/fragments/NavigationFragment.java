/*
 * Runs a stack of child fragments inside the R.id.fragmentHolder container through the child
 * FragmentManager. The methods differ in three ways: whether they replace the holder's fragment or
 * hide the current one and add the new one on top, whether they slide or fade, and whether they
 * record a back stack entry. Some of them also tell a BaseNavDrawerActivity host to show up
 * navigation. The hide-and-add methods hide getCurrentFragment, which is the fragment found in the
 * holder. Every commit allows state loss, so a transaction made after the state is saved still
 * applies but may be lost on restore.
 */
package com.mirotra.customer.core.base.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

public abstract class NavigationFragment extends BaseFragment {
    public NavigationFragment() {
    }

    /**
     * getChildFragmentManager throws IllegalStateException when the fragment is not attached,
     * hence the host check; the pop itself is carried out later, not at once.
     */
    protected void popBackStack() {
        if (getHost() == null) return;
        getChildFragmentManager().popBackStack();
    }


    /**
     * Throws if the fragment is detached or the host is not a BaseNavDrawerActivity, and that
     * check runs only after the transaction is committed.
     */
    protected void replaceWithSlide(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, so going back slides the
        // other way.
        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        fragmentTransaction.replace(R.id.fragmentHolder, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        ((BaseNavDrawerActivity)requireActivity()).showUpNavigation();
    }

    /**
     * Replaces rather than adds; the tag names both the fragment and its back stack entry, so
     * popBackStackTo(tag, ...) can return to it.
     */
    protected void addWithSlide(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        fragmentTransaction.replace(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
        ((BaseNavDrawerActivity)requireActivity()).showUpNavigation();
    }

    protected void replaceWithFade(Fragment fragment) {
        if (fragment == null) return;
        // Removes the given fragment synchronously with no back stack entry; a null fragment is
        // ignored.
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).remove(fragment).commitNowAllowingStateLoss();
    }

    /**
     * Hides the holder's fragment and shows the tagged one without a back stack entry, so the back
     * action does not undo the switch.
     */
    protected void switchToFragment(String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment visibleFragment = getCurrentFragment();
        if (visibleFragment != null) {
            fragmentTransaction.hide(visibleFragment);
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        // The tagged fragment is shown only when another one was visible
        if (visibleFragment != null && fragment != null) {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void clearFragments() {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and does so immediately,
            // so the loop below sees only what is left afterwards.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null) {
                for (Fragment f : fragmentList) {
                    // Fragments are matched by container id, so ones in other containers are kept;
                    // each match is removed in its own transaction.
                    if (f != null && f.getId() == R.id.fragmentHolder) {
                        AppLogger.error("removed " + f.toString());
                        fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
                    }
                }
            }
        } catch (IllegalStateException e) {
            AppLogger.logException(e);
        }
    }

    /**
     * With no back stack entry, the back action does not bring the previous fragment back, and up
     * navigation is left alone.
     */
    protected void addFragmentFade(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void addFragmentFadeBack(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
        // Unlike addFragmentIfAttached, a host of another type is skipped rather than cast.
        if (getActivity() instanceof BaseNavDrawerActivity)
            ((BaseNavDrawerActivity) getActivity()).showUpNavigation();
    }

    protected void addFragmentIfAttached(Fragment fragment, String tag) {
        // Does nothing unless this fragment is added to an activity.
        if (!isAdded()) return;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
        ((BaseNavDrawerActivity)requireActivity()).showUpNavigation();
    }

    protected Fragment findFragmentByTag(String tag) {
        // Returns null when detached instead of throwing.
        if (getHost() == null) return null;
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Unlike switchToFragment, this shows the tagged fragment even when the holder was empty; no
     * back stack entry is added.
     */
    protected void showExistingFragment(String tag) {
        if (getHost() == null) return;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment visibleFragment = getCurrentFragment();
        if (visibleFragment != null) {
            fragmentTransaction.hide(visibleFragment);
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Hides and adds rather than replaces, with no tag; see replaceFragmentWithBackStack.
     */
    protected void replaceFragment(Fragment fragment) {
        replaceFragmentWithBackStack(fragment, null);
    }

    protected void replaceFragmentWithBackStack(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        // The old fragment is hidden rather than removed, so it keeps its view and state; popping
        // the entry removes the new fragment and shows the old one again.
        Fragment visibleFragment = getCurrentFragment();
        if (visibleFragment != null) {
            fragmentTransaction.hide(visibleFragment);
        }
        fragmentTransaction.add(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same hide-and-add as replaceFragment, but with fades, no pop animations and no tag.
     */
    protected void swapFragment(Fragment f) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        Fragment visibleFragment = getCurrentFragment();
        if (visibleFragment != null) {
            ft.hide(visibleFragment);
        }
        ft.add(R.id.fragmentHolder, f);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }


    /**
     * Hide-and-add with fades in both directions and a tagged back stack entry, followed by up
     * navigation for a BaseNavDrawerActivity host.
     */
    protected void replaceFragmentFadeBack(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment visibleFragment = getCurrentFragment();
        if (visibleFragment != null) {
            fragmentTransaction.hide(visibleFragment);
        }
        fragmentTransaction.add(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
        if (getActivity() instanceof BaseNavDrawerActivity)
            ((BaseNavDrawerActivity) getActivity()).showUpNavigation();
    }

    protected void showOrAddFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment visibleFragment = getCurrentFragment();
        if (visibleFragment != null) {
            fragmentTransaction.hide(visibleFragment);
        }
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag(tag);
        // An existing fragment with this tag is reused and the argument is ignored; for example, a
        // second call with the same tag shows the first instance. No back stack entry is added in
        // either case.
        if (existingFragment == null) {
            fragmentTransaction.add(R.id.fragmentHolder, fragment, tag);
        } else {
            fragmentTransaction.show(existingFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Makes the given fragment the holder's fragment without touching the back stack, so older
     * entries can still be popped; the keyboard is hidden first.
     */
    protected void setRootFragmentWithTag(Fragment fragment, String tag, boolean isFade) {
        hideKeyboard();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isFade) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment toClose = fragmentManager.findFragmentById(R.id.fragmentHolder);
        if (toClose != null) {
            fragmentTransaction.remove(toClose);
        }
        fragmentTransaction.replace(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same as setRootFragmentWithTag, but without a tag.
     */
    protected void setRootFragment(Fragment fragment, boolean isFade) {
        hideKeyboard();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isFade) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment toClose = fragmentManager.findFragmentById(R.id.fragmentHolder);
        if (toClose != null) {
            fragmentTransaction.remove(toClose);
        }
        fragmentTransaction.replace(R.id.fragmentHolder, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * flags is 0 or POP_BACK_STACK_INCLUSIVE, where the latter also pops the named entry; the pop
     * runs later, not at once.
     */
    public void popBackStackTo(String tag, int flags) {
        getChildFragmentManager().popBackStack(tag, flags);
    }

    public Fragment getCurrentFragment() {
        // Null when the fragment is detached or when the holder is empty.
        if (getHost() == null) return null;
        return getChildFragmentManager().findFragmentById(R.id.fragmentHolder);
    }
}
