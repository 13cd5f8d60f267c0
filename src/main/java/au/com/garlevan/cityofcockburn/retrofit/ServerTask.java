/*
 * Lazily created singleton that owns one Retrofit RestAdapter, aimed at
 * ServerUtils.SERVER_ENDPOINT with logging off, and the Services proxy built from it. Callers use
 * getInstance().getServices() to make asynchronous calls whose results come back through
 * Callbacks. Each Services path is "/" plus a ServerUtils name, and that path is appended to the
 * endpoint.
 */
package au.com.garlevan.cityofcockburn.retrofit;

import au.com.garlevan.cityofcockburn.model.CocNotification;
import au.com.garlevan.cityofcockburn.model.Contact;
import au.com.garlevan.cityofcockburn.model.EvacuationCentre;
import au.com.garlevan.cityofcockburn.model.Question;
import au.com.garlevan.cityofcockburn.model.Tutorial;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public class ServerTask {
    private static ServerTask serverTask = null;

    /**
     * The first call builds the adapter and proxy; every later call returns that same instance.
     */
    public static ServerTask getInstance(){
        if(serverTask == null){
            serverTask = new ServerTask();
        }
        return serverTask;
    }

    /**
     * Field initializers run in written order, so the adapter must be declared before services or
     * adapter.create would run on null.
     */
    RestAdapter adapter = new RestAdapter.Builder()
            .setEndpoint(ServerUtils.SERVER_ENDPOINT)
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .build();
    private Services services = adapter.create(Services.class);

    public Services getServices(){
        return services;
    }
    private ServerTask(){}

    public interface Services {
        @GET("/"+ServerUtils.METHOD_GET_CONTACTS)
        public void getContacts(Callback<List<Contact>> callback);

        @GET("/"+ServerUtils.METHOD_GET_EVACUATION_CENTRES)
        public void getEvacuationCentres(Callback<List<EvacuationCentre>> callback);

        @GET("/"+ServerUtils.METHOD_GET_QUIZ_QUESTION)
        public void getQuiz(Callback<List<Question>> callback);

        @GET("/"+ServerUtils.METHOD_GET_TUTORIALS)
        public void getTutorials(Callback<List<Tutorial>> callback);

        @GET("/"+ServerUtils.METHOD_GET_NOTIFICATIONS)
        public void getNotifications(Callback<List<CocNotification>> callback);

        /**
         * Sends the registration id as the POST body; the server's reply is delivered to the
         * callback as a String.
         */
        @POST("/"+ServerUtils.METHOD_REGISTER_DEVICE)
        public void registerDevice(@Body String deviceRegId, Callback<String> callback);
    }

}
