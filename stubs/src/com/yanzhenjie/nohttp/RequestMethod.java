// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.RequestMethod), written for this project.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE
}
