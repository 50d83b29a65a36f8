/*
 * Reads the envelope of a JSON reply into a Response: code and msg from the result object, then
 * the body object where asked.
 */
package com.nornezo.ptyw.data;

import org.json.JSONObject;

public class ResponseParser 
{
	public static Response<?> parseResult(JSONObject jsonObject, Response<?> response)
	{
		try 
		{
			// A missing or malformed result object throws and is ignored, leaving the response as
			// it was.
			JSONObject resultObject = jsonObject.getJSONObject("result");
			if (resultObject.has("code") == true)
			{
				response.setCode(resultObject.getString("code"));
			}
			
			if (resultObject.has("msg") == true)
			{
				response.message = resultObject.getString("msg");
			}
		} 
		catch (Exception ex) 
		{
		}	
		
		return response;
	}
	
	public static JSONObject parseBody(String data, Response<?> response)
	{
		JSONObject bodyObject = null;
		
		try 
		{
			JSONObject jsonObject = new JSONObject(data);
			parseResult(jsonObject, response);

			// The body is returned only when the response reports success after parseResult;
			// otherwise, and on invalid JSON, the result is null.
			if (response.success == true 
				&& jsonObject.has("body"))
			{
				bodyObject = jsonObject.getJSONObject("body");
			}		
			
		} 
		catch (Exception e) 
		{
			response.markParseError();
		}
		
		return bodyObject;
	}
	
	public static void parseVoid(String data, Response<?> response)
	{
		try 
		{
			JSONObject jsonObject = new JSONObject(data);
			parseResult(jsonObject, response);
		} 
		catch (Exception e) 
		{
			response.markParseError();
		}
	}	
}
