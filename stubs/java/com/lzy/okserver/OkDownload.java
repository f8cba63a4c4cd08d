// Stand-in for lzy OkDownload (com.lzy.okserver, not served): the app only declares a field of this type and
// downloads nothing through it.
package com.lzy.okserver;

public class OkDownload {
}
