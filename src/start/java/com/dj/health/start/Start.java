package com.dj.health.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The program's start: runs the app in Robolectric, its host, and plays the steps of the file named
 * by -Dsteps (README: ./start STEPS_FILE). It does the host's part: follows the activities the app
 * starts and finishes, runs the app's clock and main looper, and waits for its background work.
 * Excluded from normal test runs (pom surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** One activity on the back stack. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        boolean resumed, stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Set<View> decors = new HashSet<>();
    private Application app;
    private File dir;
    private boolean first = true;
    private Intent outside; // the last intent the app sent outside itself (e.g. to pick a picture)
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private int starts; // the services' start ids

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) {
            System.out.println("usage: ./start STEPS_FILE");
            return;
        }
        if (System.getProperty("dj.server") == null) { // the stand-in server, unless one runs
            int port = Integer.getInteger("standin.port", 8089);
            try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", port)) {
                System.out.println("(stand-in server already running on port " + port + ")");
            } catch (java.io.IOException free) {
                com.dj.standin.StandInServer.start(port);
            }
            System.setProperty("dj.server", "http://127.0.0.1:" + port);
        }
        begin(new File(System.getProperty("start.dir", ".")));
        // read a line at a time, so steps may also come through a pipe while the app runs; while
        // the next line is awaited, the app's clock runs with the real one, as on a device
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (java.io.BufferedReader in = Files.newBufferedReader(file(steps).toPath(), StandardCharsets.UTF_8)) {
                for (String raw; (raw = in.readLine()) != null; ) lines.put(raw);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("\u0000"); // the end
        }, "steps"); // not one of the app's workers that a step waits for
        reader.start();
        for (String raw; ; ) {
            while ((raw = lines.poll()) == null) pass(100);
            if (raw.equals("\u0000")) break;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            play(line);
        }
        System.out.flush();
    }

    /** Takes the host's part in the running Robolectric environment; tests drive the app through it too. */
    public Start begin(File dir) {
        this.dir = dir;
        app = RuntimeEnvironment.getApplication();
        // frames (animations) run as the app's clock runs (`wait`), not all at once while settling
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // as on a device, the public folders (Pictures...) lie in the external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        return this;
    }

    /** Plays one step (the launcher opens first unless the first step is `start`); returns this. */
    public Start play(String line) {
        if (first && !line.startsWith("start ")) launcher();
        first = false;
        System.out.println("> " + line);
        try {
            step(line);
        } catch (Throwable t) {
            // the step's own mistakes (no such view...) in one line, the app's with their stack
            if (t.getStackTrace().length > 0 && t.getStackTrace()[0].getClassName().equals(Start.class.getName()))
                System.out.println("  ! " + t.getMessage());
            else error(t);
        }
        follow();
        return this;
    }

    private File file(String name) {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(dir, name);
    }

    // ---- the app's lifecycle ----

    private void launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("(no launcher activity in the manifest: the first step must be `start CLASS`)");
            return;
        }
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        System.out.println("> (launcher) " + found.get(0).activityInfo.name);
        open(main);
        follow();
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public Activity topActivity() {
        if (stack.isEmpty()) throw new IllegalStateException("no screen is open (the app has closed or not started)");
        return top().controller.get();
    }

    /** Runs the main looper until it is quiet and no background worker runs. */
    private void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000, quiet = -1;
        while (System.currentTimeMillis() < end) {
            boolean held = false;
            try {
                main.idle();
                // a pending frame (sync barrier) holds back messages due behind it or a new window: on a
                // device the next vsync comes within a frame, so a frame's time passes
                if (held = heldByFrame()) main.idleFor(Duration.ofMillis(16));
            } catch (Throwable t) {
                error(t);
            }
            long now = System.currentTimeMillis();
            if (held || !main.isIdle() || workersBusy()) quiet = -1;
            else if (quiet < 0) quiet = now;
            else if (now - quiet >= 150) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        System.out.println("  (still busy after 20 s)");
    }

    private static boolean heldByFrame() throws Exception {
        java.lang.reflect.Field head = android.os.MessageQueue.class.getDeclaredField("mMessages"),
                next = android.os.Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        android.os.Message m = (android.os.Message) head.get(Looper.getMainLooper().getQueue());
        if (m == null || m.getTarget() != null) return false;
        for (View w : WindowManagerGlobal.getInstance().getWindowViews())
            if (!w.isAttachedToWindow()) return true; // a window (dialog, popup) awaiting its first frame
        for (m = (android.os.Message) next.get(m); m != null; m = (android.os.Message) next.get(m))
            if (!m.isAsynchronous() && m.getWhen() <= android.os.SystemClock.uptimeMillis()) return true;
        return false;
    }

    /** Lets ms of app time pass on the main looper, and as much real time for the app's other threads (Rx timers). */
    private static void pass(long ms) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.nanoTime();
        for (long done = 0; done < ms; ) {
            long slice = Math.min(50, ms - done);
            main.idleFor(Duration.ofMillis(slice));
            done += slice;
            long ahead = done - (System.nanoTime() - start) / 1000000;
            if (ahead > 0) Thread.sleep(ahead);
        }
    }

    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE) continue;
            String n = t.getName();
            if (n.startsWith("Rx") || n.startsWith("OkHttp") || n.startsWith("pool-")
                    || n.startsWith("AsyncTask") || n.startsWith("Thread-")) return true;
        }
        return false;
    }

    /** Settles, then opens what the app started and closes what it finished, until nothing changes. */
    private void follow() {
        for (int round = 0; round < 50; round++) {
            settle();
            boolean changed = false;
            Intent it;
            while ((it = shadowOf(app).getNextStartedActivity()) != null) {
                changed = true;
                open(it);
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) run(service);
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (!s.controller.get().isFinishing() && !s.controller.get().isDestroyed()) continue;
                changed = true;
                close(s);
            }
            if (top() != null && !top().resumed) {
                changed = true;
                front(top(), null);
            }
            if (!changed) break;
        }
        // the system's list of running tasks: the app's one task while a screen is open
        List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!stack.isEmpty()) {
            android.app.ActivityManager.RunningTaskInfo t = new android.app.ActivityManager.RunningTaskInfo();
            t.baseActivity = stack.get(0).controller.get().getComponentName();
            t.topActivity = top().controller.get().getComponentName();
            tasks.add(t);
        }
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The system's part for a started service: one instance a class, created at its first start, is handed each start. */
    private void run(Intent service) {
        String name = service.getComponent().getClassName();
        System.out.println("  (service started: " + name + ")");
        try {
            if (!services.containsKey(name))
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        services.get(name).withIntent(service).startCommand(0, ++starts);
    }

    private void close(Screen s) {
        boolean wasTop = s == top();
        stack.remove(s);
        Activity a = s.controller.get();
        System.out.println("  (finished " + a.getClass().getName() + ")");
        if (!a.isDestroyed()) {
            if (s.resumed) lifecycle(() -> s.controller.pause());
            if (!s.stopped) lifecycle(() -> s.controller.stop());
            lifecycle(() -> s.controller.destroy());
        }
        View d = a.getWindow().getDecorView();
        if (d.isAttachedToWindow()) a.getWindowManager().removeViewImmediate(d);
        Screen t = top();
        if (wasTop && t != null) front(t, () -> shadowOf(t.controller.get()).receiveResult(s.intent,
                shadowOf(a).getResultCode(), shadowOf(a).getResultIntent()));
    }

    /** Brings a screen back to the front; `result` (if any) runs between onStart and onResume. */
    private void front(Screen t, Runnable result) {
        if (t.stopped) lifecycle(() -> t.controller.restart());
        t.stopped = false;
        if (result != null) {
            try {
                result.run();
            } catch (RuntimeException notForResult) {
                // started with startActivity: no result to deliver
            }
        }
        t.resumed = true;
        lifecycle(() -> t.controller.resume().topActivityResumed(true));
    }

    /** Starts the activity an intent names, on top of the stack, as the system would. */
    private void open(Intent it) {
        ComponentName cn = it.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(it, 0);
            if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName))
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("  (started outside the app, not followed: " + it + (it.getData() == null ? "" : " " + it.getDataString()) + ")");
            outside = it;
            return;
        }
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (Exception notInManifest) {
            System.out.println("  (" + cls.getName() + " is not in the manifest)");
        }
        int f = it.getFlags();
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (Screen s : stack) s.controller.get().finish();
        int at = -1;
        for (int i = 0; i < stack.size(); i++) if (stack.get(i).controller.get().getClass() == cls && !stack.get(i).controller.get().isFinishing()) at = i;
        boolean singleTop = (f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if (at >= 0 && (clearTop || (singleTop && at == stack.size() - 1))) {
            for (int i = at + 1; i < stack.size(); i++) stack.get(i).controller.get().finish();
            if (singleTop || mode != ActivityInfo.LAUNCH_MULTIPLE) {
                Screen s = stack.get(at);
                System.out.println("  (new intent to " + cls.getName() + ")");
                lifecycle(() -> s.controller.newIntent(it));
                return;
            }
            stack.get(at).controller.get().finish();
        }
        Screen prev = top();
        if (prev != null && prev.resumed) {
            prev.resumed = false;
            lifecycle(() -> prev.controller.pause());
        }
        System.out.println("  (started " + cls.getName() + ")");
        Screen s = new Screen(Robolectric.buildActivity(cls, it), it);
        stack.add(s);
        try {
            s.controller.setup();
            s.resumed = true;
            decors.add(s.controller.get().getWindow().getDecorView());
        } catch (Throwable t) {
            error(t);
            stack.remove(s);
            return;
        }
        if (prev != null && !prev.stopped) {
            prev.stopped = true;
            lifecycle(() -> prev.controller.stop());
        }
    }

    private void lifecycle(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            error(t);
        }
    }

    private static void error(Throwable t) {
        String pre = "  ! ";
        for (int depth = 0; t != null && depth < 4; depth++, t = t.getCause(), pre = "  ! caused by ") {
            System.out.println(pre + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(depth == 0 ? 8 : 4, st.length); i++) System.out.println("  !     at " + st[i]);
        }
    }

    // ---- windows and views ----

    /** Dialogs and popups over the top screen, bottom first. */
    private List<View> overlays() {
        List<View> out = new ArrayList<>();
        Activity top = topActivity();
        for (View r : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (decors.contains(r) || !r.isAttachedToWindow() || r.getVisibility() != View.VISIBLE) continue;
            Activity owner = activityOf(r.getContext());
            if (owner == null || owner == top) out.add(r);
        }
        return out;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static Dialog dialogOf(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) return d;
        return null;
    }

    /** Windows to search, top first: overlays, then the screen. */
    private List<View> roots() {
        List<View> r = overlays();
        java.util.Collections.reverse(r);
        r.add(topActivity().getWindow().getDecorView());
        return r;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    private void collect(View v, List<View> out) {
        if (!v.isShown()) return;
        // a pager's pages beside the current one are attached and "shown" but off the screen
        if (v.getParent() instanceof android.support.v4.view.ViewPager && v.getWidth() > 0
                && Math.round((float) v.getLeft() / v.getWidth()) != ((android.support.v4.view.ViewPager) v.getParent()).getCurrentItem()) return;
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A shown view by id name; `ID#N` is the N-th shown view with that id (rows and included layouts repeat ids). */
    public View find(String id) {
        int n = id.contains("#") ? Integer.parseInt(id.substring(id.indexOf('#') + 1)) : 1;
        if (id.contains("#")) id = id.substring(0, id.indexOf('#'));
        for (View root : roots()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View v : all) if (v.getId() != View.NO_ID && id.equals(idName(v)) && --n == 0) return v;
        }
        throw new IllegalArgumentException("no shown view with id " + id);
    }

    private View findText(String text) {
        for (View root : roots()) // the top window first: a dialog covers the screen beneath
            for (int exact = 1; exact >= 0; exact--) {
                List<View> all = new ArrayList<>();
                collect(root, all);
                for (View v : all) {
                    if (!(v instanceof TextView)) continue;
                    String t = String.valueOf(((TextView) v).getText()).trim();
                    if (exact == 1 ? t.equals(text) : t.contains(text)) return v;
                }
            }
        throw new IllegalArgumentException("no shown text \"" + text + "\"");
    }

    private void print(View root) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            String id = idName(v), kind = v.getClass().getSimpleName();
            StringBuilder b = new StringBuilder("  ").append(id).append(' ').append(kind);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                String text = String.valueOf(tv.getText()).replace("\n", "\\n");
                if (text.isEmpty() && !(v instanceof EditText) && v.getId() == View.NO_ID) continue;
                b.append(" \"").append(text).append('"');
                if (v instanceof EditText && text.isEmpty() && tv.getHint() != null) b.append(" hint \"").append(tv.getHint()).append('"');
                if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            } else if (v instanceof AdapterView) {
                b.append(" list, ").append(((AdapterView<?>) v).getCount()).append(" rows");
            } else if (v instanceof RecyclerView) {
                RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
                b.append(" list, ").append(a == null ? 0 : a.getItemCount()).append(" rows");
            } else if (v instanceof android.webkit.WebView) {
                b.append(" page ").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
            } else if (v.getId() != View.NO_ID && v.isClickable()) {
                b.append(" (clickable)");
            } else continue;
            if (!v.isEnabled()) b.append(" (disabled)");
            System.out.println(b);
        }
    }

    // ---- the steps ----

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "show": show(); break;
            case "shot": shot(file(w[1])); break;
            case "type": {
                TextView v = (TextView) find(w[1]);
                v.requestFocus();
                v.setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "click": {
                String arg = line.substring(5).trim();
                if (arg.startsWith("\"")) clickText(arg.replaceAll("^\"|\"$", ""));
                else click(find(arg));
                break;
            }
            case "check": find(w[1]).performClick(); break;
            case "item": item(find(w[1]), Integer.parseInt(w[2].trim())); break;
            case "back": back(); break;
            case "wait": pass(Long.parseLong(w[1])); break;
            case "start": open(intent(line.substring(5).trim().split("\\s+"))); break;
            case "link": link(line.substring(4).trim()); break;
            case "notice": notice(Integer.parseInt(w[1])); break;
            case "pick": pick(file(w[1])); break;
            case "allow": case "deny": answerPermissions(w[0].equals("allow")); break;
            case "network": network(!"off".equals(w[1].trim())); break;
            case "pull": pull(find(w[1])); break;
            case "hold": hold(find(w[1]), Long.parseLong(w[2].trim())); break;
            case "longclick": find(w[1]).performLongClick(); break;
            case "view": open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(w[1].trim()))); break; // another app opens a link
            case "app": installApp(w[1].trim()); break;
            default: throw new IllegalArgumentException("unknown step: " + w[0]);
        }
    }

    private void show() {
        Activity a = topActivity();
        System.out.println("  screen " + a.getClass().getName());
        print(a.getWindow().getDecorView());
        for (View o : overlays()) {
            Dialog d = dialogOf(o);
            System.out.println("  " + (d != null ? "dialog " + d.getClass().getName() : "popup " + o.getClass().getName()));
            print(o);
        }
        android.service.notification.StatusBarNotification[] notes = notices();
        for (int i = 0; i < notes.length; i++) {
            android.os.Bundle e = notes[i].getNotification().extras;
            System.out.println("  notice " + i + " \"" + e.get("android.title") + "\": \"" + e.get("android.text") + "\"");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("  last toast \"" + toast + "\"");
    }

    private void shot(File f) throws Exception {
        View decor = topActivity().getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) {
            w = app.getResources().getDisplayMetrics().widthPixels;
            h = app.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bm);
        decor.draw(cv);
        for (View o : overlays()) {
            WindowManager.LayoutParams lp = o.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) o.getLayoutParams() : new WindowManager.LayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                cv.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            if (o.getWidth() == 0 || o.getHeight() == 0) {
                o.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                o.layout(0, 0, o.getMeasuredWidth(), o.getMeasuredHeight());
            }
            Rect at = new Rect();
            int g = lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR);
            Gravity.apply(g, o.getWidth(), o.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            cv.save();
            cv.translate(at.left, at.top);
            o.draw(cv);
            cv.restore();
        }
        f.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + f.getPath() + " (" + w + "x" + h + ")");
    }

    private static void click(View v) {
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (x.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) x.getParent();
                int p = av.getPositionForView(x);
                av.performItemClick(x, p, av.getItemIdAtPosition(p));
                return;
            }
            if (x.isClickable() || x.hasOnClickListeners()) {
                x.performClick();
                return;
            }
        }
        v.performClick();
    }

    /** A text that is a link inside a longer text (a span the view's LinkMovementMethod takes) is tapped as that link; else its view is clicked. */
    private void clickText(String text) {
        View v = findText(text);
        CharSequence all = ((TextView) v).getText();
        int at = all.toString().indexOf(text) + text.length() / 2;
        android.text.style.ClickableSpan[] links = all instanceof android.text.Spanned
                ? ((android.text.Spanned) all).getSpans(at, at, android.text.style.ClickableSpan.class) : new android.text.style.ClickableSpan[0];
        if (links.length > 0 && ((TextView) v).getMovementMethod() instanceof android.text.method.LinkMovementMethod) links[0].onClick(v);
        else click(v);
    }

    private void item(View v, int n) {
        if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            if (row == null) {
                av.setSelection(n);
                settle();
                row = av.getChildAt(n - av.getFirstVisiblePosition());
            }
            av.performItemClick(row, n, av.getItemIdAtPosition(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) {
                rv.scrollToPosition(n);
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                h = rv.findViewHolderForAdapterPosition(n);
            }
            if (h == null) throw new IllegalArgumentException("no row " + n);
            h.itemView.performClick();
        } else {
            throw new IllegalArgumentException(idName(v) + " is not a list");
        }
    }

    /** The web engine's part: follows the link whose text contains `text` on the page the top screen's WebView shows. */
    private void link(String text) throws Exception {
        List<View> all = new ArrayList<>();
        collect(topActivity().getWindow().getDecorView(), all);
        for (View v : all) {
            if (!(v instanceof android.webkit.WebView)) continue;
            android.webkit.WebView web = (android.webkit.WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            String page = new String(readAll(new java.net.URL(url).openStream()), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a[^>]*href=\"([^\"]*)\"[^>]*>([^<]*)</a>").matcher(page);
            while (m.find()) {
                if (!m.group(2).contains(text)) continue;
                String href = java.net.URI.create(url).resolve(m.group(1)).toString();
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(web, href)) web.loadUrl(href);
                return;
            }
            throw new IllegalArgumentException("no link \"" + text + "\" on " + url);
        }
        throw new IllegalArgumentException("no web page shown");
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private android.service.notification.StatusBarNotification[] notices() {
        return ((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    /** Opens notification n of the status bar (as `show` lists them), as a tap does. */
    private void notice(int n) throws Exception {
        android.service.notification.StatusBarNotification note = notices()[n];
        note.getNotification().contentIntent.send();
        if ((note.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0)
            ((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(note.getTag(), note.getId());
    }

    /** `app SCHEME`: an outside app that opens links of this scheme is installed (it is not run: the app's hand-over shows as started outside). */
    private void installApp(String scheme) throws Exception {
        ComponentName cn = new ComponentName("outside." + scheme, "outside." + scheme + ".Main");
        android.content.IntentFilter f = new android.content.IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
    }

    /** Answers what the app asked outside itself for (a picture, a file) with this file. */
    private void pick(File f) {
        if (outside == null) throw new IllegalArgumentException("the app asked for nothing");
        if (!f.isFile()) throw new IllegalArgumentException("no file " + f);
        android.net.Uri out = outside.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT); // a camera writes the photo there
        if (out != null) try {
            OutputStream o = app.getContentResolver().openOutputStream(out);
            o.write(Files.readAllBytes(f.toPath()));
            try {
                o.close();
            } catch (RuntimeException written) {
                // the host can't release the descriptor on this JDK (module access); the bytes are written
            }
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("can't write the photo to " + out + ": " + e);
        }
        shadowOf(topActivity()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        outside = null;
    }

    /** The system's permission dialog: grants (allow) or refuses (deny) what the app asked for. */
    private void answerPermissions(boolean allow) {
        if (outside == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(outside.getAction()))
            throw new IllegalArgumentException("no permission asked for");
        String[] names = outside.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app).grantPermissions(names);
        shadowOf(topActivity()).receiveResult(outside, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        outside = null;
    }

    /** The system's part when the network goes (off) or comes back (on): the connectivity state and its CONNECTIVITY_CHANGE broadcast. */
    private void network(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Pull to refresh: drags down from the top of the SwipeRefreshLayout `v`; once its spinner shows, the spinner's
     * animation end (which Robolectric's animation runner does not report to the view) tells the app, as it would.
     */
    private void pull(View v) throws Exception {
        if (!(v instanceof android.support.v4.widget.SwipeRefreshLayout)) throw new IllegalArgumentException(idName(v) + " is not a SwipeRefreshLayout");
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float[] ys = {20, 50, 200, 500, 900, 900};
        for (int i = 0; i < ys.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 16, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, x, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        pass(300);
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener l = org.robolectric.util.ReflectionHelpers.getField(v, "mListener");
        if (((android.support.v4.widget.SwipeRefreshLayout) v).isRefreshing() && l != null) l.onRefresh();
    }

    /** `hold ID MS`: a finger down on the view for MS of app time, then up (press-and-hold buttons). */
    private void hold(View v, long ms) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        pass(ms);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP,
                v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** The back key, to the top window: a dialog, a popup, or the screen (whose focused view may take it first). */
    private void back() {
        List<View> over = overlays();
        View root = over.isEmpty() ? topActivity().getWindow().getDecorView() : over.get(over.size() - 1);
        Dialog d = dialogOf(root);
        boolean down = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean up = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // a screen that does not take the key stays, as on a device (HomeActivity: "press again to leave")
        if (!down && !up && d != null) d.onBackPressed();
    }

    /** `CLASS key=value ...`: values that read as int go as int, true/false as boolean, else String; int:/long:/str:/bool: force a type; parcel:CLASS:JSON. */
    private Intent intent(String[] w) throws ClassNotFoundException {
        Intent it = new Intent(app, Class.forName(w[0]));
        for (int i = 1; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            String k = w[i].substring(0, eq), v = w[i].substring(eq + 1);
            if (v.startsWith("str:")) it.putExtra(k, v.substring(4));
            else if (v.startsWith("int:")) it.putExtra(k, Integer.parseInt(v.substring(4)));
            else if (v.startsWith("long:")) it.putExtra(k, Long.parseLong(v.substring(5)));
            else if (v.startsWith("bool:")) it.putExtra(k, Boolean.parseBoolean(v.substring(5)));
            else if (v.startsWith("parcel:")) { // parcel:CLASS:JSON, a Parcelable made from JSON (no spaces)
                int c = v.indexOf(':', 7);
                it.putExtra(k, (android.os.Parcelable) new com.google.gson.Gson().fromJson(v.substring(c + 1), Class.forName(v.substring(7, c))));
            }
            else if (v.matches("-?\\d{1,9}")) it.putExtra(k, Integer.parseInt(v));
            else if (v.equals("true") || v.equals("false")) it.putExtra(k, Boolean.parseBoolean(v));
            else it.putExtra(k, v);
        }
        return it;
    }
}
