package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Plays Unity and the device for ./start: runs the server stand-in, launches the app under
 * Robolectric and runs the script's lines (see README).
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("START FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // Native graphics decode pictures as a device does (the house video counts ready on its end card's bounds).
    @RunWith(GameRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            GameServer server = new GameServer().start();
            Device device = new Device();
            String activity = System.getProperty("start.activity", "");
            device.launch(activity.isEmpty() ? null : Class.forName(activity));
            String script = System.getProperty("start.script", "");
            if (!script.isEmpty()) {
                for (String line : Files.readAllLines(Paths.get(script))) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    System.out.println("> " + line);
                    try {
                        device.run(line);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        System.out.println("ERROR " + cause);
                    }
                    device.settle();
                }
            }
            server.stop();
        }
    }

    /** What the start does as the device and as Unity. */
    public static class Device {
        private final Set<Thread> baseline = Thread.getAllStackTraces().keySet();
        /** The controller of the activity started last. */
        public ActivityController<? extends Activity> top;
        private int toasts;

        /** Starts the launcher (or the given activity), then every activity it hands on to. */
        public Activity launch(Class<?> activityClass) {
            // Native graphics look up their JNI classes once, on first use: here, on the main thread, rather than
            // in one of the SDK's pool threads, where the lookup can fail and abort the process.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
            Application app = RuntimeEnvironment.getApplication();
            // An SD card, in Robolectric's temporary folder of the run
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
                Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
            }
            Intent intent;
            if (activityClass == null) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            } else {
                intent = new Intent(app, activityClass);
            }
            Activity activity = start(intent);
            settle();
            return activity;
        }

        @SuppressWarnings("unchecked")
        private Activity start(Intent intent) {
            try {
                Context app = RuntimeEnvironment.getApplication();
                String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
                if (name == null) {
                    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                    Activity top = com.games.gp.sdks.utils.GlobalHelper.getmCurrentActivity();
                    if (info == null && top != null && String.valueOf(intent.getAction()).startsWith("com.google.android.gms.")) {
                        // Play services' own screens (sign-in) answer the activity that asked: the player chose OK
                        System.out.println("DEVICE " + intent.getAction() + " answers OK");
                        shadowOf(top).receiveResult(intent, Activity.RESULT_OK, new Intent());
                        return top;
                    }
                    if (info == null) {
                        System.out.println("DEVICE no activity for " + intent);
                        return null;
                    }
                    name = info.activityInfo.name;
                }
                System.out.println("DEVICE start " + name);
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
                top = Robolectric.buildActivity(cls, intent).setup();
                return top.get();
            } catch (Throwable e) {
                System.out.println("DEVICE " + e);
                return null;
            }
        }

        /** Runs the main looper and waits for background work, starting the activities asked for. */
        public void settle() {
            long end = System.currentTimeMillis() + 20000;
            int quiet = 0;
            while (quiet < 3 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    String text = ShadowToast.getTextOfLatestToast();
                    if (text == null && ShadowToast.getLatestToast().getView() != null) {
                        // A toast of its own view: the texts in that view
                        List<String> texts = new ArrayList<>();
                        collect(ShadowToast.getLatestToast().getView(), texts);
                        text = String.join(" ", texts);
                    }
                    System.out.println("TOAST " + text);
                }
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() == null && next.getAction() != null
                        && next.getAction().startsWith("android.")) {
                    System.out.println("DEVICE intent " + next.getAction() + " " + next.getDataString());
                } else if (next != null) {
                    start(next);
                    quiet = 0;
                    continue;
                }
                quiet = busy() ? 0 : quiet + 1;
                sleep(100);
            }
        }

        private boolean busy() {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                Thread t = thread.getKey();
                // a thread with no Java frames is native graphics' render thread, idle in native code
                if (baseline.contains(t) || t == Thread.currentThread() || !t.isAlive() || thread.getValue().length == 0) continue;
                Thread.State state = t.getState();
                if (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED) return true;
            }
            return false;
        }

        public void run(String line) throws Exception {
            if (line.equals("screen")) {
                for (String text : screen()) System.out.println("SCREEN " + text);
            } else if (line.startsWith("tap ")) {
                tap(line.substring(4).trim());
            } else if (line.equals("allow") || line.equals("deny")) {
                answerPermissions(line.equals("allow"));
            } else if (line.startsWith("type ")) {
                type(line.substring(5).trim());
            } else if (line.equals("back")) {
                View top = roots().get(roots().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (line.startsWith("wait ")) {
                double seconds = Double.parseDouble(line.substring(5).trim());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
                sleep((long) (seconds * 1000));
            } else {
                Object value = call(line);
                if (value != NONE) System.out.println("=> " + value);
            }
        }

        private static final Object NONE = new Object();

        /** "Class.method(args)", "new Class().method(args)" or "Class.getter(args).method(args)", as the game's C# calls the SDK. */
        public Object call(String line) throws Exception {
            int getter = closing(line, line.indexOf('('));
            if (!line.startsWith("new ") && line.startsWith(".", getter + 1)) {
                Object target = call(line.substring(0, getter + 1));
                String rest = line.substring(getter + 2);
                return invoke(target.getClass(), target, rest.substring(0, rest.indexOf('(')),
                        parseArgs(rest.substring(rest.indexOf('(') + 1, rest.lastIndexOf(')'))));
            }
            boolean instance = line.startsWith("new ");
            int open = line.indexOf('(', instance ? line.indexOf(')') + 1 : 0);
            String head = line.substring(instance ? 4 : 0, open);
            String className;
            String methodName;
            if (instance) {
                className = head.substring(0, head.indexOf('('));
                methodName = head.substring(head.lastIndexOf('.') + 1);
            } else {
                className = head.substring(0, head.lastIndexOf('.'));
                methodName = head.substring(head.lastIndexOf('.') + 1);
            }
            List<Object> args = parseArgs(line.substring(open + 1, line.lastIndexOf(')')));
            Class<?> cls = findClass(className);
            Object target = null;
            if (instance) {
                Constructor<?> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                target = constructor.newInstance();
            }
            return invoke(cls, target, methodName, args);
        }

        /** The index of the parenthesis that closes the one at open, quoted strings skipped. */
        private static int closing(String text, int open) {
            int depth = 0;
            boolean quoted = false;
            for (int i = Math.max(open, 0); i < text.length(); i++) {
                char c = text.charAt(i);
                if (quoted && c == '\\') {
                    i++;
                } else if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted && c == '(') {
                    depth++;
                } else if (!quoted && c == ')' && --depth == 0) {
                    return i;
                }
            }
            return text.length();
        }

        private static Object invoke(Class<?> cls, Object target, String methodName, List<Object> args) throws Exception {
            boolean instance = target != null;
            for (Method m : cls.getMethods()) {
                if (!m.getName().equals(methodName) || m.getParameterCount() != args.size()) continue;
                if (instance == Modifier.isStatic(m.getModifiers())) continue;
                Object[] converted = convert(m.getParameterTypes(), args);
                if (converted == null) continue;
                Object value = m.invoke(target, converted);
                return m.getReturnType() == void.class ? NONE : value;
            }
            throw new NoSuchMethodException(cls.getName() + "." + methodName + " with " + args.size() + " arguments");
        }

        private static Object[] convert(Class<?>[] types, List<Object> args) {
            Object[] out = new Object[args.size()];
            for (int i = 0; i < types.length; i++) {
                Object a = args.get(i);
                Class<?> t = types[i];
                if (a == null) {
                    if (t.isPrimitive()) return null;
                    out[i] = null;
                } else if (a instanceof Number && (t == int.class || t == Integer.class)) {
                    out[i] = ((Number) a).intValue();
                } else if (a instanceof Number && (t == long.class || t == Long.class)) {
                    out[i] = ((Number) a).longValue();
                } else if (a instanceof Number && (t == float.class || t == Float.class)) {
                    out[i] = ((Number) a).floatValue();
                } else if (a instanceof Number && (t == double.class || t == Double.class)) {
                    out[i] = ((Number) a).doubleValue();
                } else if (a instanceof Boolean && (t == boolean.class || t == Boolean.class)) {
                    out[i] = a;
                } else if (t.isInstance(a)) {
                    out[i] = a;
                } else {
                    return null;
                }
            }
            return out;
        }

        private List<Object> parseArgs(String text) {
            List<Object> args = new ArrayList<>();
            int i = 0;
            while (i < text.length()) {
                char c = text.charAt(i);
                if (c == ' ' || c == ',') {
                    i++;
                } else if (c == '[') {
                    int end = text.indexOf(']', i);
                    args.add(parseArgs(text.substring(i + 1, end)).toArray(new String[0]));
                    i = end + 1;
                } else if (c == '"') {
                    StringBuilder s = new StringBuilder();
                    for (i++; i < text.length() && text.charAt(i) != '"'; i++) {
                        if (text.charAt(i) == '\\' && i + 1 < text.length()) i++;
                        s.append(text.charAt(i));
                    }
                    i++;
                    args.add(s.toString());
                } else {
                    int j = i;
                    while (j < text.length() && text.charAt(j) != ',') j++;
                    String word = text.substring(i, j).trim();
                    i = j;
                    if (word.equals("activity")) {
                        args.add(com.games.gp.sdks.utils.GlobalHelper.getmCurrentActivity());
                    } else if (word.equals("null")) {
                        args.add(null);
                    } else if (word.equals("true") || word.equals("false")) {
                        args.add(Boolean.parseBoolean(word));
                    } else if (word.contains(".")) {
                        args.add(Double.parseDouble(word));
                    } else {
                        args.add(Long.parseLong(word));
                    }
                }
            }
            return args;
        }

        /** A full class name, or a simple one that names one class of the build. */
        private static Class<?> findClass(String name) throws Exception {
            if (name.contains(".")) return Class.forName(name);
            List<String> found = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                Path dir = Paths.get(entry);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    found.addAll(files.filter(p -> p.getFileName().toString().equals(name + ".class"))
                            .map(p -> dir.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", ""))
                            .filter(n -> n.startsWith("com.games") || n.startsWith("com.obtalor") || n.startsWith("com.netease"))
                            .collect(Collectors.toList()));
                }
            }
            if (found.size() != 1) throw new ClassNotFoundException(name + " names " + found);
            return Class.forName(found.get(0));
        }

        /** The root views of the windows on screen, bottom first. */
        @SuppressWarnings("unchecked")
        public List<View> roots() throws Exception {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> list = new ArrayList<>((List<View>) views.get(instance));
            list.removeIf(v -> !v.isShown());
            return list;
        }

        /** Answers the current activity's last permission request as the system's dialog does, which paused it till then. */
        public void answerPermissions(boolean allow) throws Exception {
            Activity activity = com.games.gp.sdks.utils.GlobalHelper.getmCurrentActivity();
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (allow) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            dispatch.setAccessible(true);
            dispatch.invoke(activity, request.requestCode, answer);
            ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        }

        /** The texts of the top activity's window and of the windows above it. */
        public List<String> screen() throws Exception {
            List<View> roots = roots();
            int from = 0;
            Activity top = com.games.gp.sdks.utils.GlobalHelper.getmCurrentActivity();
            for (int i = 0; i < roots.size(); i++) {
                if (top != null && roots.get(i) == top.getWindow().getDecorView()) from = i;
            }
            List<String> texts = new ArrayList<>();
            for (View root : roots.subList(from, roots.size())) collect(root, texts);
            return texts;
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) texts.add(text.toString());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
            }
        }

        /**
         * Taps the top-most visible view whose text is the given one: scrolled to, then a finger's down and up at its
         * middle, which its window's root view hands to the window's callback (the activity, or a dialog).
         */
        public void tap(String text) throws Exception {
            List<View> roots = roots();
            Collections.reverse(roots);
            Rect area = new Rect();
            for (View root : roots) {
                View view = find(root, text);
                if (view != null) view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                if (view != null && view.getGlobalVisibleRect(area)) {
                    long now = SystemClock.uptimeMillis();
                    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        MotionEvent touch = MotionEvent.obtain(now, now, action, area.exactCenterX(), area.exactCenterY(), 0);
                        root.dispatchTouchEvent(touch);
                        touch.recycle();
                    }
                    shadowOf(Looper.getMainLooper()).idle(); // the click that the up posted
                    return;
                }
            }
            System.out.println("DEVICE nothing shows " + text);
        }

        /** Types the text into the top window's first empty text field, or its last one when all are filled. */
        public void type(String text) throws Exception {
            List<View> roots = roots();
            Collections.reverse(roots);
            for (View root : roots) {
                List<EditText> fields = new ArrayList<>();
                fields(root, fields);
                if (fields.isEmpty()) continue;
                EditText field = fields.get(fields.size() - 1);
                for (EditText f : fields) if (f.getText().length() == 0) { field = f; break; }
                field.setText(text);
                return;
            }
            System.out.println("DEVICE no text field for " + text);
        }

        private static void fields(View view, List<EditText> fields) {
            if (!view.isShown()) return;
            if (view instanceof EditText) fields.add((EditText) view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) fields(group.getChildAt(i), fields);
            }
        }

        private static View find(View view, String text) {
            if (!view.isShown()) return null;
            if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View found = find(group.getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
