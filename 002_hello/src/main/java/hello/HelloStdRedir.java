package hello;

public class HelloStdRedir {
    public static void main(String[] args) {
        System.out.println("Hello, System.out!");
        // Goes to standard error, a separate stream from standard output.
        System.err.println("Hello, System.err!");
        // Writes a stack trace to System.err as well
        new Exception().printStackTrace();
    }
}
