/*
 * Base of every response handler: BaseRequest calls convert on OkHttp's callback thread, then
 * posts onSuccess or onFailure to the main thread.
 */
package com.game.component.third.net.callback;

import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;

/**
 * Receives a request's result on the main thread; {@link #convert} reads the answer's text.
 */
public abstract class NetCallback<T> {

    public abstract void onSuccess(NetResponse<T> response);

    public abstract void onFailure(NetException exception);

    public abstract T convert(String body) throws Exception;
}
