#!/usr/bin/env python3
"""Stand-in for the app's backend: a small HTTP server on 127.0.0.1, standard library only.

Every call of ConfigManager.getData arrives here as POST /<endpoint> with form parameters.
Lists, plans and category content come from data.json beside this file. Sign-in endpoints are plain: no SMS is
sent, the code of send-otp is kept in memory and only the test endpoint test-last-otp tells it.
Billing endpoints are plain too: each saved payment keeps its own status, pending (2) when saved.
get-payment-status finds the payment asked about (by payment_req_id, by the gateway's payment_id it
already carries, else the user's newest pending payment, which then takes that payment_id) and
stores on it the status that test-set-payment-status sets (3 success, 4 failed; pending unless a
test sets it). get-user-transactions lists each payment with its own status and end date, under
the gateway's payment id where it has one.
Usage: server.py [port]   (default 8089)
"""
import json
import os
import random
import sys
from datetime import date, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))
STATE = {"otp": {}, "users": 0, "payments": [], "payment_status": 2}


def update_profile(p):
    STATE["users"] += 1
    user = {k: v for k, v in p.items() if k != "image"}
    user["auto_id"] = p.get("auto_id") or str(1000 + STATE["users"])
    if p.get("image"):
        user["photo_url"] = p["image"]
    return 200, user


def send_otp(p):
    if not p.get("phone"):
        return 400, "Phone number is missing"
    STATE["otp"][p["phone"]] = "%04d" % random.randint(0, 9999)
    return 200, {"status": "success", "message": "Code sent"}


def verify_otp(p):
    if p.get("phone") and STATE["otp"].get(p["phone"]) == p.get("otp"):
        del STATE["otp"][p["phone"]]
        return 200, {"status": "success", "message": "Phone number verified"}
    return 400, "Invalid code"


def create_payment(p):
    if p.get("phone", "")[:1] not in list("6789"):
        return 400, "phone@@Please enter a valid mobile number"
    return 200, {"id": "PR-%d" % (len(STATE["payments"]) + 1)}


def end_date(p):
    plan = next((x for x in DATA["plans"]["subscribePlanModels"] if str(x["id"]) == p.get("plan_id")), None)
    if p.get("status") != 3 or not plan:
        return ""
    return (date.today() + timedelta(days=plan["validityDays"])).isoformat()


def save_payment(p):
    STATE["payments"].insert(0, dict(p, creationTime=date.today().isoformat(), status=2))
    return 200, {"status": "Success", "error": ""}


def payment_status(p):
    mine = [x for x in STATE["payments"] if x.get("user_uuid") == p.get("user_uuid")]
    saved = next((x for x in mine if x["payment_req_id"] == p.get("payment_req_id")
                  or p.get("payment_id") and x.get("payment_id") == p["payment_id"]), None) \
        or next((x for x in mine if x["status"] == 2), {})
    if p.get("payment_id"):
        saved.setdefault("payment_id", p["payment_id"])
    saved["status"] = STATE["payment_status"]
    return 200, {"transactionStatus": saved["status"], "paymentId": p.get("payment_id") or p.get("payment_req_id"),
                 "endDate": end_date(saved)}


def transactions(p):
    return 200, [{"paymentId": x.get("payment_id") or x["payment_req_id"], "amount": x["amount"], "transactionStatus": x["status"],
                  "creationTime": x["creationTime"], "endDate": end_date(x)}
                 for x in STATE["payments"] if x.get("user_uuid") == p.get("user_uuid")]


def set_payment_status(p):
    STATE["payment_status"] = int(p["status"])
    return 200, {"status": "success"}


ROUTES = {
    "get-mcq-tests": lambda p: (200, DATA["content"]["mcq_tests"].get(p.get("cat_id"), [])),
    "get-mcq-categories": lambda p: (200, DATA["content"]["mcq_categories"].get(p.get("cat_id"), [])),
    "get-articles": lambda p: (200, DATA["content"]["articles"].get(p.get("cat_id"), [])),
    "get-config": lambda p: (200, {"status": "success", "hosts": {}}),
    "save-stats": lambda p: (200, {"status": "success"}),
    "save-user-preferences": lambda p: (200, {"status": "success"}),
    "get-profile-basic-data": lambda p: (200, DATA["profile"]),
    "get-profile-metadata": lambda p: (200, DATA["profile_metadata"]),
    "update-profile": update_profile,
    "send-otp": send_otp,
    "verify-otp": verify_otp,
    "test-last-otp": lambda p: (200, STATE["otp"].get(p.get("phone"), "")),
    "get-subscription-plans": lambda p: (200, DATA["plans"]),
    "get-token": lambda p: (200, {"auth_token": "token-%s" % p.get("user_uuid"), "api_url": "", "webhook_url": ""}),
    "create-payment": create_payment,
    "create-order": lambda p: (200, {"orderId": "OR-" + p.get("payment_req_id", "")}),
    "save-payment": save_payment,
    "get-payment-status": payment_status,
    "get-user-transactions": transactions,
    "report-payment-error": lambda p: (200, {"status": "success"}),
    "test-set-payment-status": set_payment_status,
}


class Handler(BaseHTTPRequestHandler):
    def handle_call(self, params):
        route = ROUTES.get(urlparse(self.path).path.strip("/"))
        code, body = route({k: v[0] for k, v in params.items()}) if route else (404, "Unknown endpoint")
        data = (body if isinstance(body, str) else json.dumps(body)).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_call(parse_qs(urlparse(self.path).query))

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.handle_call(parse_qs(self.rfile.read(length).decode()))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("server on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
