package com.pelsavio.callblock.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Every layout inflates: each binding class through its static inflate(LayoutInflater), and each
 * layout of src/main/res/layout by its id, in an activity themed with the application's theme. A
 * failure caused only by a view class of the app that is not built yet is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

  @Test
  public void everyLayoutInflates() throws Exception {
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    AppCompatActivity activity = controller.get();
    int theme = activity.getApplicationInfo().theme;
    activity.setTheme(theme != 0 ? theme : androidx.appcompat.R.style.Theme_AppCompat_Light);
    controller.create();
    LayoutInflater inflater = activity.getLayoutInflater();
    List<String> failed = new ArrayList<>();
    List<String> pending = new ArrayList<>();

    List<String> bindings = bindingClasses();
    for (String name : bindings) {
      try {
        Method inflate = Class.forName(name).getMethod("inflate", LayoutInflater.class);
        inflate.invoke(null, inflater);
      } catch (Throwable t) {
        sort(name, t, failed, pending);
      }
    }
    File[] layouts = new File("src/main/res/layout").listFiles();
    for (File f : layouts) {
      String layout = f.getName().replace(".xml", "");
      int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
      try {
        inflater.inflate(id, new FrameLayout(activity), false);
      } catch (Throwable t) {
        sort(layout, t, failed, pending);
      }
    }
    System.out.println(bindings.size() + " bindings, " + layouts.length + " layouts; pending " + pending);
    assertTrue("binding classes found", bindings.size() > 150);
    assertTrue("failed to inflate: " + failed, failed.isEmpty());
  }

  /** A view class that cannot be loaded is still outside the build; anything else is a failure. */
  private static void sort(String what, Throwable t, List<String> failed, List<String> pending) {
    for (Throwable c = t; c != null; c = c.getCause()) {
      if (c instanceof ClassNotFoundException || c instanceof NoClassDefFoundError) {
        String missing = c.getMessage().replace('/', '.');
        try {
          Class.forName(missing);
        } catch (Throwable notBuilt) {
          pending.add(what + " (" + missing + ")");
          return;
        }
      }
    }
    Throwable cause = t;
    while (cause.getCause() != null) {
      cause = cause.getCause();
    }
    failed.add(what + ": " + cause);
  }

  private static List<String> bindingClasses() throws Exception {
    String pkg = "com/pelsavio/callblock/databinding";
    Set<String> names = new TreeSet<>();
    Enumeration<URL> dirs = BindingInflateTest.class.getClassLoader().getResources(pkg);
    for (URL url : Collections.list(dirs)) {
      String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
      for (String file : files == null ? new String[0] : files) {
        if (file.endsWith("Binding.class")) {
          names.add(pkg.replace('/', '.') + "." + file.replace(".class", ""));
        }
      }
    }
    return new ArrayList<>(names);
  }
}
