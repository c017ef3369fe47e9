/*
 * Retrofit endpoint set in which each call is a form-encoded POST resolved against the base URL
 * from APIClient. getAllTemplates and getSearchedTemplates hit the same allVideoList path and
 * differ only in filtering by cid or by VideoName.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import elvotor.swagvideo.effectmaster.VideoMaker.Model.CategoryResponse;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.TemplateResponse;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.ViewsResponse;

public interface APIUserService {

    @FormUrlEncoded
    @POST("API/allCategories")
    Call<CategoryResponse> getAllCategory(@Field("appId") String appId);

    @FormUrlEncoded
    @POST("API/allVideoList")
    Call<TemplateResponse> getAllTemplates(@Field("appId") String appId,@Field("page") String page,@Field("cid") String cid);

    @FormUrlEncoded
    @POST("API/allVideoList")
    Call<TemplateResponse> getSearchedTemplates(@Field("appId") String appId, @Field("page") String page, @Field("VideoName") String vname);

    /**
     * The argument is named cid but is sent as the video_id form field.
     */
    @FormUrlEncoded
    @POST("API/viewscount")
    Call<ViewsResponse> getViewsCount(@Field("video_id") String cid);
}
