/*
 * Carries the outcome of one web service request in a Serializable holder, which lets it be put
 * into an intent extra; a reader checks isSuccess first and reads the bean or the search list only
 * when it is true.
 */
package com.zensarel.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Result of one web service request: success tells whether initialResposeBean (or, for a search,
 * searchresponsedto) was filled; description says why not.
 */
public class InitialRequestResponseDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean success;
	private String description;
	private InitialResposeBean initialResposeBean;
	/**
	 * Holds one bean per search match, while initialResposeBean holds the single bean of a
	 * non-search request.
	 */
	private List<InitialResposeBean> searchresponsedto;
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public InitialResposeBean getInitialResposeBean() {
		return initialResposeBean;
	}
	public void setInitialResposeBean(InitialResposeBean initialResposeBean) {
		this.initialResposeBean = initialResposeBean;
	}
	public List<InitialResposeBean> getsearchresponsedto() {
		return searchresponsedto;
	}
	public void setsearchresponsedto(List<InitialResposeBean> searchresponsedto) {
		this.searchresponsedto = searchresponsedto;
	}
}
