/*
 * Turns server calls into filled-in result objects. Each make…Request method logs the URL, sends a
 * GET or POST through a NetworkManager, passes the response body to the matching OnlineRadioParser
 * method, and returns a new DTO. That DTO holds a success flag plus either the parsed value or a
 * failure description. The instance returned by getInstance keeps one NetworkManager and one
 * parser for all its calls. The methods need no call order, since each builds its own DTO, and any
 * Exception inside a method's try block becomes a failed DTO instead of reaching the caller.
 */
package com.zensarel.manager;

import android.util.Log;

import com.zensarel.Utils.HttpResponseDto;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.dto.LanguageResponse;
import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.parser.OnlineRadioParser;

import java.net.HttpURLConnection;
import java.util.List;

public class MainManager {
	private NetworkManager networkManager;
	private OnlineRadioParser parser;
	/**
	 * Shared instance, set on the first getInstance call and returned on every later one.
	 */
	private static MainManager mainManager;

	/**
	 * Each construction builds its own parser and network manager, so an instance made here
	 * directly shares nothing with the getInstance one.
	 */
	public MainManager() {
		this.parser = new OnlineRadioParser();
		this.networkManager = new NetworkManager();
	}

	/**
	 * Lazy creation: the first call builds the instance, and later calls get that same object
	 * back.
	 */
	public static MainManager getInstance() {
		if (mainManager == null) {
			mainManager = new MainManager();
		}
		return mainManager;
	}

	/**
	 * Unlike every other request method here, this one sends a GET and judges the reply by its
	 * HTTP status instead of by whether a body came back. Only a 200 reply is ever parsed.
	 */
	public LanguageResponseDtoMain makeLanguageRequest(String urlServer) {
		Log.i("Requested URl", "" + urlServer);
		LanguageResponseDtoMain initialRequestResponseDto = new LanguageResponseDtoMain();
		try {
			HttpResponseDto httpResponse = networkManager
					.RequestingGet(urlServer);
			// The empty-string prefix turns a null body into the text "null", so logging cannot
			// fail on it.
			Log.i("httpResponse", "" + httpResponse.getResponse());

			if (httpResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
				LanguageResponse parsed = parser
						.parseLanguages(httpResponse.getResponse());
				// A null from the parser marks a body that could not be turned into languages. The
				// status code on this path is always 200, so the description reads "200Cannot
				// Process".
				if (parsed == null) {
					initialRequestResponseDto.setSuccess(false);
					initialRequestResponseDto.setDescription(httpResponse
							.getResponseCode() + "Cannot Process");
				} else {
					initialRequestResponseDto.setLangResponse(parsed);
					initialRequestResponseDto.setSuccess(true);

				}
			} else {
				// Any non-200 status ends here, unparsed. A 404, for example, gives the
				// description "404Cannot Process", with no space, because the int is joined
				// straight onto the text.
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");

			}

		} catch (Exception e) {
			// Reached on connection or read failures, and also on a NullPointerException if the
			// network call returns null. Either way the caller gets the fixed connection message
			// instead of a status.
			e.printStackTrace();
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription("Cannot Connect to Server");
		}
		return initialRequestResponseDto;

	}
	
	/**
	 * Sends the language id by POST and parses latest songs. Success here hinges on a non-null
	 * body, not on the status code.
	 */
	public InitialRequestResponseDto makeLatestSongsRequest(String urlServer,String langid) {
		Log.i("Requested URl", "" + urlServer);
		InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
		try {
			HttpResponseDto httpResponse = networkManager
					.RequestingPost(urlServer,langid);
			Log.i("httpResponse", "" + httpResponse.getResponse());

			// Because only the body is tested, an error status that still carries a body, such as
			// 500 with text, is handed to the parser anyway.
			if (httpResponse.getResponse() != null) {
				InitialResposeBean parsed = parser
						.parseLatestSongs(httpResponse.getResponse());
				if (parsed == null) {
					initialRequestResponseDto.setSuccess(false);
					initialRequestResponseDto.setDescription(httpResponse
							.getResponseCode() + "Cannot Process");
				} else {
					initialRequestResponseDto.setInitialResposeBean(parsed);
					initialRequestResponseDto.setSuccess(true);

				}
			} else {
				// Reached only when the body is null. The status code is still put in front of the
				// text, for example "500Cannot Process".
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");

			}

		} catch (Exception e) {
			// Same fallback as the language request: every thrown Exception collapses to one
			// message, and the status code is lost.
			e.printStackTrace();
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription("Cannot Connect to Server");
		}
		return initialRequestResponseDto;
	}
	
/**
 * Same flow as the latest-songs request over the same RequestingPost call, differing only in the
 * parser method that reads the body.
 */
public InitialRequestResponseDto makeInterviewRequest(String urlServer,String langid) {
		Log.i("Requested URl", "" + urlServer);
		InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
		try {
			HttpResponseDto httpResponse = networkManager
					.RequestingPost(urlServer,langid);
			Log.i("httpResponse", "" + httpResponse.getResponse());

			if (httpResponse.getResponse() != null) {
				InitialResposeBean parsed = parser
						.parseInterviewsRequest(httpResponse.getResponse());
				if (parsed == null) {
					initialRequestResponseDto.setSuccess(false);
					initialRequestResponseDto.setDescription(httpResponse
							.getResponseCode() + "Cannot Process");
				} else {
					initialRequestResponseDto.setInitialResposeBean(parsed);
					initialRequestResponseDto.setSuccess(true);

				}
			} else {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");

			}

		} catch (Exception e) {
			e.printStackTrace();
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription("Cannot Connect to Server");
		}
		return initialRequestResponseDto;
	}

/**
 * Needs both a profile id and a language id. They go to RequestingAlbumPost in the same order they
 * arrive, after the URL.
 */
public InitialRequestResponseDto makeAlbumRequest(String urlServer,String prflid,String langid) {
	Log.i("Requested URl", "" + urlServer);
	InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
	try {
		HttpResponseDto httpResponse = networkManager
				.RequestingAlbumPost(urlServer,prflid,langid);
		Log.i("httpResponse", "" + httpResponse.getResponse());

		if (httpResponse.getResponse() != null) {
			InitialResposeBean parsed = parser
					.parseAlbumsRequest(httpResponse.getResponse());
			// A null result from parseAlbumsRequest is treated as unreadable content even when the
			// server answered normally.
			if (parsed == null) {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");
			} else {
				initialRequestResponseDto.setInitialResposeBean(parsed);
				initialRequestResponseDto.setSuccess(true);

			}
		} else {
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription(httpResponse
					.getResponseCode() + "Cannot Process");

		}

	} catch (Exception e) {
		e.printStackTrace();
		initialRequestResponseDto.setSuccess(false);
		initialRequestResponseDto.setDescription("Cannot Connect to Server");
	}
	return initialRequestResponseDto;
}

/**
 * Album id and language id go to RequestingSongsPost in their incoming order. The parsed songs
 * travel back inside the same bean type as the other post requests.
 */
public InitialRequestResponseDto makeSongRequest(String urlServer,String albumid,String langid) {
	Log.i("Requested URl", "" + urlServer);
	InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
	try {
		HttpResponseDto httpResponse = networkManager
				.RequestingSongsPost(urlServer,albumid,langid);
		Log.i("httpResponse", "" + httpResponse.getResponse());

		if (httpResponse.getResponse() != null) {
			InitialResposeBean parsed = parser
					.parseSongsRequest(httpResponse.getResponse());
			// As in the other post requests, the description uses the status code even when the
			// server answered normally, for example "200Cannot Process".
			if (parsed == null) {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");
			} else {
				initialRequestResponseDto.setInitialResposeBean(parsed);
				initialRequestResponseDto.setSuccess(true);

			}
		} else {
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription(httpResponse
					.getResponseCode() + "Cannot Process");

		}

	} catch (Exception e) {
		e.printStackTrace();
		initialRequestResponseDto.setSuccess(false);
		initialRequestResponseDto.setDescription("Cannot Connect to Server");
	}
	return initialRequestResponseDto;
}

/**
 * Language-only POST whose body is read by parseNewsRequest. Its success and failure branches
 * match the latest-songs request.
 */
public InitialRequestResponseDto makeNewsRequest(String urlServer,String langid) {
	Log.i("Requested URl", "" + urlServer);
	InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
	try {
		HttpResponseDto httpResponse = networkManager
				.RequestingPost(urlServer,langid);
		Log.i("httpResponse", "" + httpResponse.getResponse());

		if (httpResponse.getResponse() != null) {
			InitialResposeBean parsed = parser
					.parseNewsRequest(httpResponse.getResponse());
			if (parsed == null) {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");
			} else {
				initialRequestResponseDto.setInitialResposeBean(parsed);
				initialRequestResponseDto.setSuccess(true);

			}
		} else {
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription(httpResponse
					.getResponseCode() + "Cannot Process");

		}

	} catch (Exception e) {
		e.printStackTrace();
		initialRequestResponseDto.setSuccess(false);
		initialRequestResponseDto.setDescription("Cannot Connect to Server");
	}
	return initialRequestResponseDto;
}

/**
 * Language-only POST whose body is read by parseEventsRequest. The result goes into the DTO's bean
 * field.
 */
public InitialRequestResponseDto makeEventsRequest(String urlServer,String langid) {
	Log.i("Requested URl", "" + urlServer);
	InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
	try {
		HttpResponseDto httpResponse = networkManager
				.RequestingPost(urlServer,langid);
		Log.i("httpResponse", "" + httpResponse.getResponse());

		if (httpResponse.getResponse() != null) {
			InitialResposeBean parsed = parser
					.parseEventsRequest(httpResponse.getResponse());
			if (parsed == null) {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");
			} else {
				initialRequestResponseDto.setInitialResposeBean(parsed);
				initialRequestResponseDto.setSuccess(true);

			}
		} else {
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription(httpResponse
					.getResponseCode() + "Cannot Process");

		}

	} catch (Exception e) {
		e.printStackTrace();
		initialRequestResponseDto.setSuccess(false);
		initialRequestResponseDto.setDescription("Cannot Connect to Server");
	}
	return initialRequestResponseDto;
}

/**
 * Language-only POST whose body is read by parseRadioRequest. A null parse or a null body both
 * leave success false.
 */
public InitialRequestResponseDto makeRadioRequest(String urlServer,String langid) {
	Log.i("Requested URl", "" + urlServer);
	InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
	try {
		HttpResponseDto httpResponse = networkManager
				.RequestingPost(urlServer,langid);
		Log.i("httpResponse", "" + httpResponse.getResponse());

		if (httpResponse.getResponse() != null) {
			InitialResposeBean parsed = parser
					.parseRadioRequest(httpResponse.getResponse());
			if (parsed == null) {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");
			} else {
				initialRequestResponseDto.setInitialResposeBean(parsed);
				initialRequestResponseDto.setSuccess(true);

			}
		} else {
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription(httpResponse
					.getResponseCode() + "Cannot Process");

		}

	} catch (Exception e) {
		e.printStackTrace();
		initialRequestResponseDto.setSuccess(false);
		initialRequestResponseDto.setDescription("Cannot Connect to Server");
	}
	return initialRequestResponseDto;
}

/**
 * Language-only POST for professions. It also prints the parsed object to standard output besides
 * the Log calls, so the result shows up in both outputs.
 */
public InitialRequestResponseDto makeProfessionRequest(String urlServer,String langid) {
	Log.i("Requested URl", "" + urlServer);
	InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
	try {
		HttpResponseDto httpResponse = networkManager
				.RequestingPost(urlServer,langid);
		Log.i("httpResponse", "" + httpResponse.getResponse());

		if (httpResponse.getResponse() != null) {
			InitialResposeBean parsed = parser
					.parsePrfsnsRequest(httpResponse.getResponse());
			// String concatenation prints a null result as "parse null", so this line runs safely
			// before the null check.
			System.out.println("parse " + parsed);
			if (parsed==null) {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");
			} else {
				initialRequestResponseDto.setInitialResposeBean(parsed);
				initialRequestResponseDto.setSuccess(true);

			}
		} else {
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription(httpResponse
					.getResponseCode() + "Cannot Process");

		}

	} catch (Exception e) {
		e.printStackTrace();
		initialRequestResponseDto.setSuccess(false);
		initialRequestResponseDto.setDescription("Cannot Connect to Server");
	}
	return initialRequestResponseDto;
}

/**
 * Sends the language id, then the profession id, to RequestingPrflPost, matching this method's own
 * parameter order.
 */
public InitialRequestResponseDto makeProfileRequest(String urlServer,String langid,String prfsnid) {
	Log.i("Requested URl", "" + urlServer);
	InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
	try {
		HttpResponseDto httpResponse = networkManager
				.RequestingPrflPost(urlServer,langid,prfsnid);
		Log.i("httpResponse", "" + httpResponse.getResponse());

		if (httpResponse.getResponse() != null) {
			InitialResposeBean parsed = parser
					.parseProfileRequest(httpResponse.getResponse());
			// Same standard-output trace as the profession request, again placed before the null
			// check.
			System.out.println("parse " + parsed);
			if (parsed==null) {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");
			} else {
				initialRequestResponseDto.setInitialResposeBean(parsed);
				initialRequestResponseDto.setSuccess(true);

			}
		} else {
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription(httpResponse
					.getResponseCode() + "Cannot Process");

		}

	} catch (Exception e) {
		e.printStackTrace();
		initialRequestResponseDto.setSuccess(false);
		initialRequestResponseDto.setDescription("Cannot Connect to Server");
	}
	return initialRequestResponseDto;
}

/**
 * Takes the search key before the language id but hands them to RequestingsearchPost as language
 * id, then key. Any change to either signature has to keep that mapping. It is also the only
 * method here that does not log its URL.
 */
public InitialRequestResponseDto makeSearchRequest(String urlServer,String srkey,String langid) {
	
	InitialRequestResponseDto initialRequestResponseDto = new InitialRequestResponseDto();
	try {
		HttpResponseDto httpResponse = networkManager
				.RequestingsearchPost(urlServer,langid,srkey);
		Log.i("httpResponse", "" + httpResponse.getResponse());

		if (httpResponse.getResponse() != null) {
			// Search yields a list of beans instead of a single bean, so failure is judged by
			// emptiness, not by null.
			List<InitialResposeBean> parsed = parser
					.parseSearchRequest(httpResponse.getResponse());
			// An empty list means nothing was found and is reported as a failure. A null list
			// would throw here and land in the catch, reporting "Cannot Connect to Server".
			if (parsed.size()==0) {
				initialRequestResponseDto.setSuccess(false);
				initialRequestResponseDto.setDescription(httpResponse
						.getResponseCode() + "Cannot Process");
			} else {
				// The list is stored through setsearchresponsedto, so callers must read search
				// results from that field rather than from the single bean.
				initialRequestResponseDto.setsearchresponsedto(parsed);
				initialRequestResponseDto.setSuccess(true);

			}
		} else {
			initialRequestResponseDto.setSuccess(false);
			initialRequestResponseDto.setDescription(httpResponse
					.getResponseCode() + "Cannot Process");

		}

	} catch (Exception e) {
		e.printStackTrace();
		initialRequestResponseDto.setSuccess(false);
		initialRequestResponseDto.setDescription("Cannot Connect to Server");
	}
	// Like every method here, it returns a DTO whether or not the request worked, so callers must
	// check the success flag before reading data.
	return initialRequestResponseDto;
}




}
