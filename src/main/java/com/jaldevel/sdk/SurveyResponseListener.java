/*
 * Takes the HTTP result for a SurveyFetchTask: an accepted reply goes to onSurveyLoaded, and a
 * rejected one resets the task's callback.
 */
package com.jaldevel.sdk;

final class SurveyResponseListener extends HttpPostTask {
	private SurveyFetchTask fetchTask;
	private String responseText;
	
	SurveyResponseListener(SurveyFetchTask task, String responseText){
		this.fetchTask = task;
		this.responseText = responseText;
	}

	@Override
	public final void onResult(String result) {
		if(fetchTask.parseSurveyResponse(result)){
			//SHOW SURVEY
			fetchTask.onSurveyLoaded(result);
			
		}else{
			//NOT SHOW SURVEY
			fetchTask.callback.reset();
		}
		
	}
}
