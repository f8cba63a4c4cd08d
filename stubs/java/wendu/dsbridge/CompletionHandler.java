/*
 * Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, not served here): the reply channel
 * of an asynchronous JavaScript call into a DWebView.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
