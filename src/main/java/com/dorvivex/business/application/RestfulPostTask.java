/*
 * Runs one HTTP POST off the main thread with Spring RestTemplate and hands the decoded body to a
 * RestfulCallback on the main thread. Callers pass a log tag, a base URL, then either a request
 * map sent as JSON or a Resource sent as a multipart file, with the callback last. doInBackground
 * picks the path by the type of the third argument. Both paths append .json, ask for JSON, and
 * take the response class from the callback's first generic type. Any exception becomes a null
 * result, which onPostExecute reports as failure.
 */
package com.dorvivex.business.application;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Restful Client异步
 */
class RestfulPostTask extends AsyncTask<Object, Void, Object> {
    /**
     * Set from the last parameter on the background thread and read in onPostExecute; AsyncTask
     * makes the background write visible there.
     */
    private RestfulCallback restfulCallback;

    @Override
    protected void onPreExecute() {

    }

    private Object doPost(Object... params) {
        Object resultVo = null;
        String clasesName = (String) params[0];
        restfulCallback = (RestfulCallback) params[params.length - 1];
        try {
            String url = params[1].toString();

            // Unchecked cast; a null map makes containsKey throw, which the catch turns into a
            // failure.
            Map<String, Object> args = (Map<String, Object>) params[2];
            url += ".json";
            // With currentPage 2 and pageSize 10, "x/list" becomes
            // "x/list.json?currentPage=2&pageSize=10"; pageSize is ignored without currentPage,
            // and both keys still travel in the JSON body.
            if (args.containsKey("currentPage")) {
                url = url + "?currentPage=" + args.get("currentPage");
                if (args.containsKey("pageSize")) {
                    url = url + "&pageSize=" + args.get("pageSize");
                }
            }

            List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
            acceptableMediaTypes.add(MediaType.APPLICATION_JSON);
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setAccept(acceptableMediaTypes);
            requestHeaders.setContentType(MediaType.APPLICATION_JSON);
            HttpEntity<?> requestEntity = new HttpEntity<Object>(args, requestHeaders);
            RestTemplate restTemplate = new RestTemplate();
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            // Falls back to ResultVo when the callback reports no generic type.
            Class clas = restfulCallback.getGenericType(0);
            if (clas == null) {
                clas = ResultVo.class;
            }
            ResponseEntity response = restTemplate.exchange(url, HttpMethod.POST, requestEntity, clas);
            // A null body throws here, so an empty reply is reported as failure.
            Log.e(clasesName, response.getBody().toString());
            resultVo = response.getBody();
        } catch (Exception e) {
            Log.e(clasesName, e.getMessage(), e);
            resultVo = null;
        }
        return resultVo;
    }

    private Object doUpLoad(Object... params) {
        Object resultVo = null;
        String clasesName = (String) params[0];
        restfulCallback = (RestfulCallback) params[params.length - 1];
        try {
            String url = params[1].toString();
            Object resource = params[2];
            // The resource is sent in a form part named file.
            MultiValueMap<String, Object> formData = new LinkedMultiValueMap<String, Object>();
            formData.add("file", resource);

            url += ".json";
            List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
            acceptableMediaTypes.add(MediaType.APPLICATION_JSON);
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setAccept(acceptableMediaTypes);
            requestHeaders.setContentType(MediaType.MULTIPART_FORM_DATA);
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(formData, requestHeaders);

            RestTemplate restTemplate = new RestTemplate();
            // The form converter writes the multipart map; the Jackson converter reads the JSON
            // reply.
            restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            Class clas = restfulCallback.getGenericType(0);
            ResponseEntity response = restTemplate.exchange(url, HttpMethod.POST, requestEntity, clas);
            Log.e(clasesName, response.getBody().toString());
            resultVo = response.getBody();
        } catch (Exception e) {
            Log.e(clasesName, e.getMessage(), e);
            resultVo = null;
        }
        return resultVo;
    }

    @Override
    synchronized protected Object doInBackground(Object... params) {
        Object args = params[2];
        Object result = null;
        // A Resource in the third slot selects the multipart upload; anything else is treated as
        // the JSON request map.
        if (args instanceof Resource) {
            result = doUpLoad(params);
        } else {
            result = doPost(params);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object resultVo) {
        // With no callback the result is dropped; otherwise a non-null result means success and
        // null means failure.
        if (restfulCallback != null && resultVo != null) {
            restfulCallback.success(resultVo);
        } else if (restfulCallback != null) {
            restfulCallback.failure();
        }
    }
}
