/*
 * Declares the profile HTTP calls as Retrofit Call objects; nothing is sent until a caller
 * executes or enqueues the Call. Every method takes the access token as its last argument, for the
 * Auth header. Contact calls share AddContactDto bodies, vehicle calls share CustomerVehicleDto,
 * and address calls share ProfileAddressDto. Answers come either as a typed response or as a
 * PosBaseResponse.
 */
package com.mirotra.customer.core.profile.network;

import com.mirotra.customer.core.auth.network.dto.CustomerVehiclesResponseDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ConfirmContactDto;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.dtos.SetPushTokenDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import api.ApiResponse;
import okhttp3.MultipartBody;
import responses.AddressResponse;
import responses.OrderListResponse;
import responses.ProfileResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the customer's profile: the profile itself, its contacts, addresses,
 * cars, loyalty points and push token. The Auth header carries the access token.
 */
public interface ProfileService {

    @GET("Profile/GetProfile")
    Call<ProfileResponse> getProfile(@Header("Auth") String authHeader);

    @POST("Profile/UpdateProfile")
    Call<ProfileResponse> updateProfile(@Body ProfileDto profileDto, @Header("Auth") String authHeader);

    /**
     * A multipart form: the file goes as a single part, and the answer wraps the stored image as
     * an ImageDto.
     */
    @Multipart
    @POST("Profile/UploadAvatar")
    Call<PosBaseResponse<ImageDto>> uploadAvatar(@Part MultipartBody.Part file, @Header("Auth") String authHeader);

    /**
     * The language goes as the lang query parameter; Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("Profile/GetLoyaltyPoints")
    Call<ApiResponse> getPoints(@Query("lang") String lang, @Header("Auth") String authHeader);

    /**
     * offset and limit are boxed Integers, so either can be null and is then left out of the URL.
     */
    @GET("Profile/GetOrderHistory")
    Call<OrderListResponse> getHistory(@Query("offset") Integer offset, @Query("limit") Integer limit, @Header("Auth") String authHeader);

    /**
     * Takes the same AddContactDto body as addContact.
     */
    @POST("Profile/ChangeContactForLogin")
    Call<PosBaseResponse> changeContactForLogin(@Body AddContactDto addContactDto, @Header("Auth") String authHeader);

    @GET("Profile/GetCustomerVehicles")
    Call<CustomerVehiclesResponseDto> getCustomerVehicles(@Header("Auth") String authHeader);

    /**
     * The answer wraps a CustomerVehicleDto.
     */
    @POST("Profile/SaveCustomerVehicle")
    Call<PosBaseResponse<CustomerVehicleDto>> saveCustomerVehicles(@Body CustomerVehicleDto vehicleDto, @Header("Auth") String authHeader);

    /**
     * The vehicle to delete is sent as the whole DTO in the body, not as an id.
     */
    @POST("Profile/DeleteCustomerVehicle")
    Call<PosBaseResponse> deleteCustomerVehicles(@Body CustomerVehicleDto vehicleDto, @Header("Auth") String authHeader);

    @POST("Profile/AddContact")
    Call<PosBaseResponse> addContact(@Body AddContactDto addContactDto, @Header("Auth") String authHeader);

    /**
     * The body can carry the confirmation type, language and captcha token that only the
     * four-argument AddContactDto constructor sets.
     */
    @POST("Profile/SendConfirmationCode")
    Call<PosBaseResponse> sendConfirmationCode(@Body AddContactDto addContactDto, @Header("Auth") String authHeader);

    /**
     * confirmContact and deleteContact answer with a ProfileResponse; the other contact calls
     * answer with a plain PosBaseResponse.
     */
    @POST("Profile/ConfirmContact")
    Call<ProfileResponse> confirmContact(@Body ConfirmContactDto confirmContactDto, @Header("Auth") String authHeader);

    @POST("Profile/UpdateContact")
    Call<PosBaseResponse> updateContact(@Body UpdateContactDto updateContactDto, @Header("Auth") String authHeader);

    @POST("Profile/DeleteContact")
    Call<ProfileResponse> deleteContact(@Body AddContactDto addContactDto, @Header("Auth") String authHeader);

    @POST("Profile/SetPushToken")
    Call<PosBaseResponse> setPushToken(@Body SetPushTokenDto setPushTokenDto, @Header("Auth") String authHeader);

    /**
     * Adding and updating send the same ProfileAddressDto, and both answer with an
     * AddressResponse.
     */
    @POST("Profile/AddAddress")
    Call<AddressResponse> addAddress(@Body ProfileAddressDto addressDto, @Header("Auth") String authHeader);

    @POST("Profile/UpdateAddress")
    Call<AddressResponse> updateAddress(@Body ProfileAddressDto addressDto, @Header("Auth") String authHeader);

    /**
     * Unlike adding and updating, this call sends the address id in the query string and has no
     * body.
     */
    @POST("Profile/DeleteAddress")
    Call<PosBaseResponse> deleteAddress(@Query("addressId") String addressId, @Header("Auth") String authHeader);
}
