package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in's push endpoints. Each device, known by the "imei" of the common parameters, keeps in
 * data.pushDevices the alias and the push token (with its type, device name and JPush registration id) it was sent;
 * both endpoints answer with the device's record.
 */
class PushEndpoints {
    private static final String[] DEVICE_FIELDS = {"pushToken", "deviceType", "deviceName", "registrationId"};

    static void register(final MallBackend backend) {
        backend.register("v1/jpushSetAliasAuth", (params, body) -> {
            Map<String, Object> device = device(backend, params);
            device.put("alias", params.getOrDefault("alias", params.get("imei")));
            return new LinkedHashMap<>(device);
        });
        backend.register("v3/push/deviceInfo", (params, body) -> {
            Map<String, Object> device = device(backend, params);
            for (String field : DEVICE_FIELDS) {
                if (params.containsKey(field)) {
                    device.put(field, params.get(field));
                }
            }
            return new LinkedHashMap<>(device);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> device(MallBackend backend, Map<String, String> params) throws MallBackend.Failure {
        String imei = params.get("imei");
        if (imei == null || imei.isEmpty()) {
            throw new MallBackend.Failure(400, "imei missing");
        }
        Map<String, Object> devices = (Map<String, Object>) backend.data.computeIfAbsent("pushDevices", k -> new ConcurrentHashMap<>());
        return (Map<String, Object>) devices.computeIfAbsent(imei, k -> new ConcurrentHashMap<>());
    }
}
