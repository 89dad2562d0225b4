package api;

import response.ValueResponse;

/**
 * Reply carrying the customer's loyalty points balance as {"result": {"value": points}}.
 */
public class ApiResponse extends ValueResponse<Integer> {
}
