package com.jy.qingyang.nohttp;

/**
 * <p>Base of the request listeners.</p>
 *
 */
public abstract class BaseRequestListener {
}
