import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

/** Test host: plays javaws's part, starting an applet from the module folder (document and code base). */
class AppletHost implements AppletStub, AppletContext {
    final Applet applet;
    final Frame frame = new Frame();
    private final URL base;

    AppletHost(Applet applet) {
        this.applet = applet;
        try {
            // Document and code base are the working directory as a file URL, so the tests must
            // run from the module folder for the applet's relative resources to load.
            base = new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the applet as javaws does: setStub, add to a Frame, pack(), init(), show, start(). */
    static <T extends Applet> T start(T applet) throws Exception {
        AppletHost host = new AppletHost(applet);
        // All steps run on the event thread, and start returns only after applet.start() has
        // returned. setStub comes first so init() can already use the stub.
        EventQueue.invokeAndWait(() -> {
            applet.setStub(host);
            // Set before pack() so the frame packs to 320x240 plus its insets.
            applet.setPreferredSize(new Dimension(320, 240));
            host.frame.add(applet);
            host.frame.pack();
            applet.init();
            host.frame.setVisible(true);
            applet.start();
        });
        return applet;
    }

    /** Waits up to ms for the condition, polling. */
    static boolean await(long ms, BooleanSupplier cond) throws InterruptedException {
        // cond is always checked at least once, even with ms 0, and is called from the test thread
        // rather than the event thread.
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    /** Fires an action with the given source at the applet on the event thread, as a click does. */
    static void click(Applet applet, Object source) throws Exception {
        // Throws ClassCastException unless the applet is its own ActionListener. The command
        // string is empty.
        EventQueue.invokeAndWait(() -> ((ActionListener) applet).actionPerformed(
                new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")));
    }

    /** CR, a password for the value (issued today by the game's own CCredit) typed in, then Enter. */
    static void restoreCredit(Applet applet, CCredit cr, long value) throws Exception {
        click(applet, cr.btnCredit);
        // The password comes from the applet's own CCredit, so it is valid for today only.
        cr.txtInPass.setText((String) call(cr, "getPass", value));
        click(applet, cr.txtInPass);
    }

    /** Presses the mouse at (x, y) on the applet on the event thread. */
    static void press(Applet applet, int x, int y) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // No button modifiers and one click. Only listeners on the applet itself are called;
            // child components never see this event.
            MouseEvent e = new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false);
            for (MouseListener l : applet.getMouseListeners()) l.mousePressed(e);
        });
    }

    /** Reads a field, private or not, declared in the object's class or a superclass. */
    static Object get(Object o, String name) {
        try {
            return field(o.getClass(), name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object o, String name, Object value) {
        try {
            field(o.getClass(), name).set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a method, private or not, by name and number of arguments. */
    static Object call(Object o, String name, Object... args) throws Exception {
        // The first method with the name and argument count wins, subclass before superclass.
        // Overloads with the same count are not told apart, and invoke wraps any exception the
        // method throws in InvocationTargetException.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(o, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * The stub is always active, has no parameters and ignores resize requests.
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    /**
     * Only this applet is listed; lookup by name always finds nothing.
     */
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { }
    /**
     * Streams are neither stored nor returned.
     */
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
