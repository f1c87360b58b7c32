/*
 * Smoke-tests the generated view-binding classes. It lists the compiled class files of two binding
 * packages, inflates each binding through its static inflate method under the app theme, and
 * checks that every public instance field received a view. Failures are collected instead of
 * thrown, so one run reports every broken layout in the assertion message.
 */
package com.lanbedex.dm.framework.databinding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each checked-in binding class inflates its layout and finds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // A themed context lets layouts resolve theme attributes while inflating.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.lanbedex.selfservice.lib.R.style.AppTheme));
        List<String> broken = new ArrayList<>();
        for (String pkg : new String[] {"com.lanbedex.citizenframeworklib.databinding", "com.lanbedex.dm.framework.databinding"}) {
            String[] files = new File("target/classes/" + pkg.replace('.', '/')).list();
            for (String file : files) {
                // Dropping the six characters of ".class" leaves the class name.
                String name = pkg + "." + file.substring(0, file.length() - 6);
                // activity_login is the citizen module's, which overrides the framework's in this app
                if (!file.endsWith("Binding.class") || name.equals(getClass().getPackage().getName() + ".ActivityLoginBinding")) continue;
                try {
                    Class<?> type = Class.forName(name);
                    Object binding;
                    try {
                        binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    } catch (NoSuchMethodException merge) { // a <merge> layout goes into a parent
                        // A merge layout has no root of its own, so its binding offers only the
                        // two-argument inflate and needs a parent; a throwaway FrameLayout serves.
                        binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                                .invoke(null, inflater, new FrameLayout(inflater.getContext()));
                    }
                    if (binding == null) {
                        broken.add(name + ": no binding");
                        continue;
                    }
                    for (Field field : binding.getClass().getFields()) {
                        // Static fields are skipped; a null instance field means the binding named
                        // a view the layout lacked.
                        if (!Modifier.isStatic(field.getModifiers()) && field.get(binding) == null) {
                            broken.add(name + ": no view for " + field.getName());
                        }
                    }
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    while (cause.getCause() != null) cause = cause.getCause();
                    broken.add(name + ": " + cause);
                }
            }
        }
        assertTrue(broken.size() + " broken:\n" + String.join("\n", broken), broken.isEmpty());
    }
}
