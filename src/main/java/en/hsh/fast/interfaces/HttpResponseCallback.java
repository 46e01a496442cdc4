package en.hsh.fast.interfaces;

/**
 * Delivers the response body together with the URL it came from.
 */
public interface HttpResponseCallback {
	/**
	 * Prototype to make a callback when an http response is received
	 * @param url url the request was sent to
	 * @param response response string sent from the http response
	 */
        public void onCompleteHttpResponse(String url,String response);
}
