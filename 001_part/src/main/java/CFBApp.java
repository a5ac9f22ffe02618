/**
 * Base for the games: sets a version string and requires a run method.
 */
abstract class CFBApp implements Runnable {
    String Version ;
    CFBApp(){     
        Version = "1.0.0";
    }
    public abstract void run();
}
