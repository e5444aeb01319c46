package common.x5_lib;

/**
 * Callback for JavaScript calls into native code.
 */
public interface  WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
